/*
 * Loads images into an ImageView by building Glide bitmap or GIF requests tied to the given
 * context, with each method setting its own decode size, cropping, disk caching, placeholder or
 * priority. One shared engine is handed out by createGlideEngine using double-checked locking on
 * the class. The engine holds no other state, so its load methods can be called in any order.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide加载引擎
 */

public class GlideEngine implements ImageEngine {
    /**
     * Uses the size Glide works out from the view, with no placeholder or cache setting, and
     * always decodes as a bitmap.
     */
    @Override
    public void loadImage(Context context,String url,ImageView imageView){
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片
     */
    @Override
    public void loadAsBitmapImage(final Context context, String url, final ImageView imageView, int placeholderId) {
        // The 180x180 decode target is then halved by sizeMultiplier(0.5f), so the bitmap comes
        // out at about 90x90 pixels, center-cropped to fill that square.
        RequestBuilder requestBuilder = Glide.with(context)
                .asBitmap()
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                //在缓存中，如果命中，将直接使用，否则自己重新解码
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderId)
                .load(url);
        // A custom target replaces the default assignment to the view so that the decoded bitmap
        // can be wrapped before it is shown.
        requestBuilder.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap bitmap) {
                // Only the drawable is rounded, not the bitmap, so Glide's cached copy stays
                // square. The radius of 8f is in pixels, so how round the corners look depends on
                // screen density.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory
                        .create(context.getResources(), bitmap);
                //设置圆角大小
                drawable.setCornerRadius(8f);
                imageView.setImageDrawable(drawable);
            }
        });

    }

    /**
     * Unlike the four-argument overload, this one keeps Glide's default cache strategy and applies
     * no crop or rounding.
     */
    @Override
    public void loadAsBitmapImage(Context context, String url, ImageView imageView, int placeholderId, int width, int height) {
        Glide.with(context)
                .asBitmap()
                .placeholder(placeholderId)
                .override(width, height)
                .load(url)
                .into(imageView);
    }

    /**
     * 按指定尺寸加载图片
     */
    @Override
    public void loadAsBitmapImage(Context context,String url,ImageView imageView,int width,int height){
        Glide.with(context)
                .asBitmap()
                .override(width, height)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载GIF图片
     */
    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView,int width,int height) {
        // GIFs skip the disk cache, so each call fetches and decodes the source again. HIGH
        // priority puts this request ahead of normal-priority requests in Glide's queue.
        Glide.with(context)
                .asGif()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载网格封面图片
     */
    @Override
    public void loadAsBitmapGridImage(Context context, String url, ImageView imageView,int placeholderId) {
        // Grid covers always decode to a 200x200 center crop, whatever the view's size. ALL caches
        // both the source and the transformed result.
        Glide.with(context)
                .asBitmap()
                .override(200, 200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderId)
                .load(url)
                .into(imageView);
    }

    /**
     * Created lazily by createGlideEngine. The private constructor makes that method the only way
     * to get an engine.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The outer null check skips locking once the engine exists. The inner check stops two threads
     * that both saw null from each creating an engine.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
}
