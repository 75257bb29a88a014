package com.prinolor.app.lib.imageloader;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.Drawable;

import org.prinolor.android.utils.ForPxTp;

/**
 * Loads images (a URL, file path, Uri or drawable id) into image views. While loading the
 * placeholder shows; on failure, or when there is no image at all, the error image does.
 */
public class ImageLoaderManager {

    /** The app-wide placeholder and error image; 0 leaves the view empty. */
    private static int placeholderImage;

    public static void setPlaceholderImage(@DrawableRes int resId) {
        placeholderImage = resId;
    }

    public static void loadImage(Object url, ImageView imageView) {
        loadImage(url, placeholderImage, placeholderImage, imageView);
    }

    public static void loadImage(Object url, @DrawableRes int placeholder, @DrawableRes int error, ImageView imageView) {
        RequestBuilder<Drawable> request = request(url, placeholder, error, imageView);
        if (request != null) {
            request.into(imageView);
        }
    }

    public static void loadCircleImage(Object url, ImageView imageView) {
        RequestBuilder<Drawable> request = request(url, placeholderImage, placeholderImage, imageView);
        if (request != null) {
            request.circleCrop().into(imageView);
        }
    }

    /** Crops the image to the view and rounds its corners by the given radius in dp. */
    public static void loadRoundCornerImage(Object url, int radiusDp, ImageView imageView) {
        RequestBuilder<Drawable> request = request(url, placeholderImage, placeholderImage, imageView);
        if (request != null) {
            int radius = Math.max(1, ForPxTp.dp2px(imageView.getContext(), radiusDp));
            request.transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
        }
    }

    private static RequestBuilder<Drawable> request(Object url, int placeholder, int error, ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Object model = url instanceof String && ((String) url).trim().isEmpty() ? null : url;
        RequestBuilder<Drawable> request = Glide.with(imageView).load(model);
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (error != 0) {
            request = request.error(error).fallback(error);
        }
        return request;
    }
}
