/* Stand-in for the Tencent IM UI kit core (com.tencent.qcloud.tuicore; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads pictures and GIFs (also file:///android_asset/... addresses) into image views with Glide. */
public class GlideEngine {
    public static void loadGifImage(Context context, int size, ImageView imageView, String url) {
        Glide.with(context).asGif().load(url).override(size).into(imageView);
    }

    public static void loadGifImageThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, String path) {
        Glide.with(context).asGif().load(path).override(size).placeholder(placeholder).into(imageView);
    }

    public static void loadImage(ImageView imageView, Object uri) {
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
