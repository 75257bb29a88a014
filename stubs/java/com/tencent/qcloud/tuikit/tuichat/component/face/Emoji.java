/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.graphics.Bitmap;

/** One emoji: the text that stands for it in a message ([name]), its picture and the size it shows at, in px. */
public class Emoji {
    private final String filter;
    private final Bitmap icon;
    private final int size;

    Emoji(String filter, Bitmap icon, int size) {
        this.filter = filter;
        this.icon = icon;
        this.size = size;
    }

    public String getFilter() {
        return filter;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getWidth() {
        return size;
    }

    public int getHeight() {
        return size;
    }
}
