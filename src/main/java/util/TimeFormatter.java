/*
 * Formats a count of seconds as a clock string with ASCII digits, whatever the device locale.
 */
package util;

import java.util.Locale;

public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** Formats seconds as m:ss, or h:mm:ss from an hour on. */
    public static String format(int seconds) {
        // 3725 seconds gives 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 % 60 = 5, so "1:02:05";
        // 75 seconds takes the branch below and gives "1:15".
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
