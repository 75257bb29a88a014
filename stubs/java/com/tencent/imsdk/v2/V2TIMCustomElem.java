/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;
    private final String description;

    V2TIMCustomElem(byte[] data, String description) {
        this.data = data;
        this.description = description;
    }

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }
}
