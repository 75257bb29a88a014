/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    private final String userID;

    V2TIMFriendInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
