/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.component.face;

import java.util.ArrayList;

/** A group of faces; its index in FaceManager.getCustomFaceList() is its id. */
public class FaceGroup {
    private final ArrayList<Gif> gifs;

    FaceGroup(ArrayList<Gif> gifs) {
        this.gifs = gifs;
    }

    public ArrayList<Gif> getGifs() {
        return gifs;
    }
}
