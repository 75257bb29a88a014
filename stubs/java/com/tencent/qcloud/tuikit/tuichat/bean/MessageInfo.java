/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.bean;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMMessage;

/** A message as the chat shows it: kind, text or picture, time, sending state and the SDK message. */
public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private final V2TIMMessage timMessage;
    private final int msgType;
    private Object extra;
    private Uri dataUri;
    private String customData;

    public MessageInfo(V2TIMMessage timMessage, int msgType) {
        this.timMessage = timMessage;
        this.msgType = msgType;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public int getStatus() {
        return timMessage.getStatus();
    }

    /** Seconds since 1970. */
    public long getMsgTime() {
        return timMessage.getTimestamp();
    }

    /** The text, or the short form ([图片], the custom description) the conversation list shows. */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    /** The custom data when it was handed over as text; else it is in the SDK message's custom element. */
    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
