/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Makes, sends, reads and deletes one-to-one messages. */
public class V2TIMMessageManager {
    public static final int ERR_IN_BLACK_LIST = 20007;

    static final V2TIMMessageManager instance = new V2TIMMessageManager();
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null, null);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(null, new V2TIMImageElem(imagePath), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(null, null, new V2TIMCustomElem(data, description));
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /**
     * Puts the message in the sender's conversation with the receiver and, unless the receiver has the sender on its
     * black list (then the send fails), in the receiver's conversation, counting it unread there.
     */
    public void sendMessage(V2TIMMessage message, String receiver, V2TIMValueCallback<V2TIMMessage> callback) {
        String user = V2TIMManager.user(callback);
        if (user == null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            return;
        }
        message.sender = user;
        message.receiver = receiver;
        message.timestamp = System.currentTimeMillis() / 1000;
        V2TIMConversation mine = V2TIMManager.conversation(user, receiver);
        mine.messages.remove(message);
        mine.messages.add(message);
        List<String> blocked = V2TIMManager.blackLists.get(receiver);
        if (blocked != null && blocked.contains(user)) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMConversationManager.instance.changed(mine);
            V2TIMManager.post(callback, ERR_IN_BLACK_LIST, "the receiver has blocked the sender");
            return;
        }
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        V2TIMConversation theirs = V2TIMManager.conversation(receiver, user);
        theirs.messages.add(message);
        theirs.unreadCount++;
        V2TIMConversationManager.instance.changed(mine);
        V2TIMManager.postValue(callback, message);
        if (receiver.equals(V2TIMManager.getInstance().getLoginUser())) {
            delivered(theirs, message);
        }
    }

    private void delivered(V2TIMConversation conversation, V2TIMMessage message) {
        V2TIMManager.run(() -> {
            for (V2TIMAdvancedMsgListener l : new ArrayList<>(listeners)) {
                l.onRecvNewMessage(message);
            }
            V2TIMConversationManager.instance.changed(conversation);
        });
    }

    /** Up to count messages before lastMsg (or the newest ones when null), oldest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String user = V2TIMManager.user(callback);
        if (user == null) {
            return;
        }
        List<V2TIMMessage> all = V2TIMManager.conversation(user, userID).messages;
        int end = lastMsg == null ? all.size() : Math.max(all.indexOf(lastMsg), 0);
        V2TIMManager.postValue(callback, new ArrayList<>(all.subList(Math.max(0, end - count), end)));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String user = V2TIMManager.user(callback);
        if (user == null) {
            return;
        }
        V2TIMConversation c = V2TIMManager.conversation(user, userID);
        if (c.unreadCount != 0) {
            c.unreadCount = 0;
            V2TIMConversationManager.instance.changed(c);
        }
        V2TIMManager.post(callback, 0, null);
    }

    /** Deletes the messages from the signed-in user's own conversations only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String user = V2TIMManager.user(callback);
        if (user == null) {
            return;
        }
        for (V2TIMMessage m : messages) {
            V2TIMConversation c = V2TIMManager.conversation(user, m.getUserID());
            c.messages.remove(m);
            V2TIMConversationManager.instance.changed(c);
        }
        V2TIMManager.post(callback, 0, null);
    }
}
