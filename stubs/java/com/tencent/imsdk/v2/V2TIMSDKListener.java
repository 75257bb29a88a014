/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

/** Connection events of the SDK; the in-memory server is always connected, so it tells of logins only. */
public abstract class V2TIMSDKListener {
    public void onConnectSuccess() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
