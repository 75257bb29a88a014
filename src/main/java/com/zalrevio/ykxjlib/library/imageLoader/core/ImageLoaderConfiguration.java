/*
 * Carries the context that ImageLoader loads images with, built through Builder.
 */
package com.zalrevio.ykxjlib.library.imageLoader.core;

import android.content.Context;

/**
 * What ImageLoader.init takes: the application context images are loaded with.
 */
public class ImageLoaderConfiguration {
    public final Context context;

    ImageLoaderConfiguration(Context context) {
        this.context = context;
    }

    public static class Builder {
        public final Context context;

        public Builder(Context context) {
            // Keeps the application context, so the configuration held by the ImageLoader
            // singleton does not hold on to an activity.
            this.context = context.getApplicationContext();
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(context);
        }
    }
}
