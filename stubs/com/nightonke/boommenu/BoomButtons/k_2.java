// Stand-in for the BoomMenu library's text-inside-circle button; b_2 is its builder.
package com.nightonke.boommenu.BoomButtons;

import android.graphics.Rect;

public class k_2 {
    public static class b_2 {
        public int image;
        public String text;

        public b_2 p(boolean rippleEffect) {
            return this;
        }

        public b_2 i(int padding) {
            return this;
        }

        public b_2 n(int padding) {
            return this;
        }

        public b_2 f(int imageRes) {
            image = imageRes;
            return this;
        }

        public b_2 c(Rect textRect) {
            return this;
        }

        public b_2 k(String text) {
            this.text = text;
            return this;
        }

        public b_2 l(int textSize) {
            return this;
        }
    }
}
