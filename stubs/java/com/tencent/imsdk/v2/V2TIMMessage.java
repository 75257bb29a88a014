/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

/** One message of a one-to-one conversation; the same object stands in the lists of both ends. */
public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    private static long lastId;

    final String msgID = "msg" + (++lastId);
    String sender;
    String receiver;
    long timestamp = System.currentTimeMillis() / 1000;
    int status = V2TIM_MSG_STATUS_SENDING;
    private final int elemType;
    private V2TIMTextElem textElem;
    private V2TIMImageElem imageElem;
    private V2TIMCustomElem customElem;

    V2TIMMessage(V2TIMTextElem text, V2TIMImageElem image, V2TIMCustomElem custom) {
        textElem = text;
        imageElem = image;
        customElem = custom;
        elemType = text != null ? V2TIM_ELEM_TYPE_TEXT : image != null ? V2TIM_ELEM_TYPE_IMAGE : V2TIM_ELEM_TYPE_CUSTOM;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /** The other end of the conversation, seen from the signed-in user. */
    public String getUserID() {
        return isSelf() ? receiver : sender;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        return sender == null || sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
