/* Stand-in for the WeCom SDK (com.tencent.wework.api; not served by the registry): only the members this app calls. */
package com.tencent.wework.api.model;

import android.graphics.Bitmap;

/** A link card message. */
public class WWMediaLink extends BaseMessage {
    public Bitmap thumbImage;
    public String webpageUrl;
    public String thumbUrl;
    public String title;
    public String description;
}
