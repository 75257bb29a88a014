/* Stand-in for BackgroundLibrary (com.noober.background; not served by the registry): only the members this app calls. */
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Builds a rectangle drawable with a fill, an outline and round corners. */
public class DrawableCreator {

    private DrawableCreator() {
    }

    public static class Builder {
        private final GradientDrawable drawable = new GradientDrawable();
        private int strokeWidth;
        private int strokeColor;

        public Builder() {
            drawable.setShape(GradientDrawable.RECTANGLE);
        }

        /** The same radius in pixels at every corner. */
        public Builder setCornersRadius(int radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        /** A radius in pixels per corner. */
        public Builder setCornersRadius(int bottomLeft, int bottomRight, int topLeft, int topRight) {
            drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft});
            return this;
        }

        public Builder setSolidColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public Builder setStrokeWidth(int width) {
            strokeWidth = width;
            drawable.setStroke(strokeWidth, strokeColor);
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            drawable.setStroke(strokeWidth, strokeColor);
            return this;
        }

        public Drawable build() {
            return drawable;
        }
    }
}
