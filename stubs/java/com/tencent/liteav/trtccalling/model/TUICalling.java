/* Stand-in for the Tencent real-time calling kit (com.tencent.liteav.trtccalling; not served by the registry, and a calling service that cannot be had here): only the members this app calls. */
package com.tencent.liteav.trtccalling.model;

public interface TUICalling {
    enum Type {
        AUDIO, VIDEO
    }
}
