package com.zalrevio.ykxjlib.library.imageLoader.core;

import com.zalrevio.ykxjlib.library.imageLoader.core.display.CircleBitmapDisplayer;

/**
 * How one image is shown: the drawable for a failed load and the displayer that draws the bitmap.
 */
public class DisplayImageOptions {
    public final int imageOnFail;
    public final CircleBitmapDisplayer displayer;

    DisplayImageOptions(Builder builder) {
        this.imageOnFail = builder.imageOnFail;
        this.displayer = builder.displayer;
    }

    public static class Builder {
        int imageOnFail;
        CircleBitmapDisplayer displayer;

        public Builder showImageOnFail(int imageRes) {
            this.imageOnFail = imageRes;
            return this;
        }

        public Builder displayer(CircleBitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
