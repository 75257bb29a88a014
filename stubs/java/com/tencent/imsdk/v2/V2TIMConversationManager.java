/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The signed-in user's conversation list (newest message first) and its unread total. */
public class V2TIMConversationManager {
    static final V2TIMConversationManager instance = new V2TIMConversationManager();
    private final List<V2TIMConversationListener> listeners = new ArrayList<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** count conversations from index nextSeq on; the result's next seq is 0 when none are left. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = V2TIMManager.user(callback);
        if (user == null) {
            return;
        }
        List<V2TIMConversation> all = mine(user);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + count);
        V2TIMManager.postValue(callback, new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to < all.size() ? to : 0));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        String user = V2TIMManager.user(callback);
        if (user == null) {
            return;
        }
        long total = 0;
        for (V2TIMConversation c : mine(user)) {
            total += c.unreadCount;
        }
        V2TIMManager.postValue(callback, total);
    }

    private static List<V2TIMConversation> mine(String user) {
        List<V2TIMConversation> all = new ArrayList<>();
        Map<String, V2TIMConversation> owned = V2TIMManager.conversations.get(user);
        if (owned != null) {
            for (V2TIMConversation c : owned.values()) {
                if (c.getLastMessage() != null) {
                    all.add(c);
                }
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.getLastMessage().timestamp, a.getLastMessage().timestamp));
        return all;
    }

    /** Tells the listeners of a change in a conversation of the signed-in user. */
    void changed(V2TIMConversation conversation) {
        if (!conversation.owner.equals(V2TIMManager.getInstance().getLoginUser())) {
            return;
        }
        List<V2TIMConversation> one = Collections.singletonList(conversation);
        V2TIMManager.run(() -> {
            for (V2TIMConversationListener l : new ArrayList<>(listeners)) {
                l.onConversationChanged(one);
            }
        });
    }
}
