/* Stand-in for XPopup (com.lxj.xpopup; not served by the registry): only the members this app calls. */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/** Loads the pictures of the image viewer, and hands over the local file of one for saving. */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /** The file behind uri, or null when there is none (saving then fails with a message). */
    File getImageFile(Context context, Object uri);
}
