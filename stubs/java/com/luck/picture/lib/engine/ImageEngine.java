/* Stand-in for PictureSelector 2.x (com.luck.picture.lib; not served by the registry): only the members this app calls. */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Loads the pictures the picker and its preview show (the project's GlideEngine is the one used). */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadAsBitmapImage(Context context, String url, ImageView imageView, int placeholderId);

    void loadAsBitmapImage(Context context, String url, ImageView imageView, int placeholderId, int width, int height);

    void loadAsBitmapImage(Context context, String url, ImageView imageView, int width, int height);

    void loadAsGifImage(Context context, String url, ImageView imageView, int width, int height);

    void loadAsBitmapGridImage(Context context, String url, ImageView imageView, int placeholderId);
}
