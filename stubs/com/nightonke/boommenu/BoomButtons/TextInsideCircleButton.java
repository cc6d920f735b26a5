// Stand-in for the BoomMenu library's text-inside-circle button and its builder.
package com.nightonke.boommenu.BoomButtons;

import android.graphics.Rect;

public class TextInsideCircleButton {
    public static class Builder {
        public int image;
        public String text;

        /**
         * Ignored here, as are the corner, padding and text-size setters; BoomMenu styles buttons
         * with them.
         */
        public Builder isRound(boolean isRound) {
            return this;
        }

        public Builder shadowCornerRadius(int shadowCornerRadius) {
            return this;
        }

        public Builder buttonCornerRadius(int buttonCornerRadius) {
            return this;
        }

        public Builder normalImageRes(int normalImageRes) {
            image = normalImageRes;
            return this;
        }

        public Builder imagePadding(Rect imagePadding) {
            return this;
        }

        public Builder normalText(String normalText) {
            this.text = normalText;
            return this;
        }

        public Builder textSize(int textSize) {
            return this;
        }
    }
}
