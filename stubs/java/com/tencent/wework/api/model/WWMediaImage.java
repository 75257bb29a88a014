/* Stand-in for the WeCom SDK (com.tencent.wework.api; not served by the registry): only the members this app calls. */
package com.tencent.wework.api.model;

/** An image message. */
public class WWMediaImage extends BaseMessage {
    public String fileName;
    public byte[] fileData;
}
