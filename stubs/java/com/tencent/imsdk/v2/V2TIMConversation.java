/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** One user's one-to-one conversation with another: its messages, oldest first, and the unread count. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    final String owner;
    final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;

    V2TIMConversation(String owner, String userID) {
        this.owner = owner;
        this.userID = userID;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public int getType() {
        return V2TIM_C2C;
    }

    public String getUserID() {
        return userID;
    }

    /** The other end's nickname, or its id when it has set none. */
    public String getShowName() {
        V2TIMUserFullInfo info = V2TIMManager.profiles.get(userID);
        return info == null || info.getNickName() == null || info.getNickName().isEmpty() ? userID : info.getNickName();
    }

    public String getFaceUrl() {
        V2TIMUserFullInfo info = V2TIMManager.profiles.get(userID);
        return info == null ? null : info.getFaceUrl();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
