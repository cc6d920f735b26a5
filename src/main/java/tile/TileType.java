/*
 * Lists the language choices, each with a display label and a package name. toString returns the
 * label, which is what an ArrayAdapter shows for each item.
 */
package tile;

import java.util.Arrays;
import java.util.List;

/**
 * The languages the game comes in, each its own app.
 */
public enum TileType {
    ENGLISH("English", "com.solralin.wordsearch.en"),
    GERMAN("Deutsch", "com.solralin.wordsearch.de"),
    SPANISH("Español", "com.solralin.wordsearch.es"),
    FRENCH("Français", "com.solralin.wordsearch.fr"),
    ITALIAN("Italiano", "com.solralin.wordsearch.it");

    private final String label;
    private final String appPackage;

    TileType(String label, String appPackage) {
        this.label = label;
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public static List<TileType> getTileTypeList() {
        // Arrays.asList over the fresh array from values() gives a fixed-size list, so adding to
        // it throws UnsupportedOperationException.
        return Arrays.asList(values());
    }

    @Override
    public String toString() {
        return label;
    }
}
