// Stand-in for the BoomMenu library's unit helper: dp to pixels.
package com.nightonke.boommenu;

import android.content.res.Resources;

public class Util {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
