// Stand-in for the BoomMenu library's unit helper: dp to pixels.
package com.nightonke.boommenu;

import android.content.res.Resources;

public class f_2 {
    public static int b(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
