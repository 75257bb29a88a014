/* Stand-in for the Tencent IM UI kit conversation module (com.tencent.qcloud.tuikit.tuiconversation; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

/** One row of the conversation list. Type 0 is a one-to-one conversation. */
public class ConversationInfo {
    public static final int TYPE_COMMON = 0;

    private int type = TYPE_COMMON;
    private String id;
    private String title;
    private int unRead;
    private V2TIMConversation conversation;
    private ConversationMessageInfo lastMessage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public ConversationMessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ConversationMessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }
}
