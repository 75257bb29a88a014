/* Stand-in for the Tencent IM UI kit conversation module (com.tencent.qcloud.tuikit.tuiconversation; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

/** The last message of a conversation as its row shows it: the short text (extra), time in seconds, state. */
public class ConversationMessageInfo {
    public static final int MSG_STATUS_REVOKE = 275;

    private int status;
    private boolean self;
    private Object extra;
    private long msgTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
