/*
 * Keeps one process-wide loader whose configuration is set once by init and then serves every
 * displayImage call. displayImage asks Glide for a bitmap with the configuration's context. A view
 * target then passes the bitmap to the options' displayer or sets it on the view as is, and on
 * failure shows the options' fail drawable if one is set.
 */
package com.zalrevio.ykxjlib.library.imageLoader.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads an image from a URL into an ImageView (the loading is handed on to Glide); the options'
 * displayer draws it and their fail drawable shows when the load fails.
 */
public class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();
    public ImageLoaderConfiguration configuration;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ImageLoaderConfiguration configuration) {
        // Only the first configuration is kept; later init calls are ignored.
        if (this.configuration == null) {
            this.configuration = configuration;
        }
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        // Calling displayImage before init fails at once instead of loading.
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        Glide.with(configuration.context).asBitmap().load(uri)
                .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Without options or without a displayer the bitmap is set unchanged.
                        if (options != null && options.displayer != null) {
                            options.displayer.display(resource, view);
                        } else {
                            view.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A fail drawable of 0 means none, so the view keeps whatever it showed.
                        if (options != null && options.imageOnFail != 0) {
                            view.setImageResource(options.imageOnFail);
                        }
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
