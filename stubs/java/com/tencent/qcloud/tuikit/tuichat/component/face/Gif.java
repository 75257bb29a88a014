/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.component.face;

/** One GIF face: its name (the file assets/gif/<desc>.gif), the caption shown under it and its address. */
public class Gif {
    private final String desc;

    Gif(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getMeaning() {
        return desc;
    }

    public String getAssetPath() {
        return "file:///android_asset/gif/" + desc + ".gif";
    }
}
