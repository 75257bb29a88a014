/* Stand-in for the Baidu map SDK (com.baidu.mapapi; a map renderer with native code, not served by the registry): only the members this app calls. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** A marker image. */
public class BitmapDescriptor {
    public final Bitmap bitmap;
    public final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
