/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.presenter;

import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one chat's messages for its message list: loads them, sends new ones, takes in those that arrive and, while
 * the chat is on screen, marks them read.
 */
public abstract class ChatPresenter {
    protected ChatInfo chatInfo;
    private boolean chatFragmentShow;
    private final List<MessageInfo> messages = new ArrayList<>();
    private MessageRecyclerView messageListView;
    private final V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (chatInfo != null && !msg.isSelf() && chatInfo.getId().equals(msg.getUserID())) {
                messages.add(ChatMessageInfoUtil.convert(msg));
                refresh();
                if (chatFragmentShow) {
                    markMessageAsRead(chatInfo);
                }
            }
        }
    };

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public boolean getChatFragmentShow() {
        return chatFragmentShow;
    }

    /** While shown, the chat's messages count as read. */
    public void setChatFragmentShow(boolean show) {
        chatFragmentShow = show;
        if (show && chatInfo != null) {
            markMessageAsRead(chatInfo);
        }
    }

    public void setMessageListView(MessageRecyclerView view) {
        messageListView = view;
        view.setPresenter(this, messages);
    }

    /**
     * Each call replaces the list with only the latest page of history, and no earlier page is
     * ever fetched, unlike the kit's presenter, which loads older messages as the list scrolls up.
     */
    public void loadMessages() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
        loadHistory(new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                messages.clear();
                for (V2TIMMessage m : list) {
                    messages.add(ChatMessageInfoUtil.convert(m));
                }
                refresh();
                if (chatFragmentShow) {
                    markMessageAsRead(chatInfo);
                }
            }

            @Override
            public void onError(int code, String desc) {
                toast("加载消息失败：" + desc);
            }
        });
    }

    /** Shows the message at once; a failed send leaves it marked as failed. */
    public void sendMessage(MessageInfo info) {
        messages.remove(info);
        messages.add(info);
        refresh();
        send(info.getTimMessage(), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                refresh();
            }

            @Override
            public void onError(int code, String desc) {
                refresh();
                toast("发送失败：" + desc);
            }
        });
    }

    public void deleteMessage(MessageInfo info) {
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(info.getTimMessage()), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                messages.remove(info);
                refresh();
            }

            @Override
            public void onError(int code, String desc) {
                toast(desc);
            }
        });
    }

    /** Stops taking in new messages (the chat's view is gone). */
    public void detach() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
    }

    public abstract void markMessageAsRead(ChatInfo chatInfo);

    protected abstract void loadHistory(V2TIMValueCallback<List<V2TIMMessage>> callback);

    protected abstract void send(V2TIMMessage message, V2TIMValueCallback<V2TIMMessage> callback);

    private void refresh() {
        if (messageListView != null) {
            messageListView.refresh();
        }
    }

    private void toast(String text) {
        if (messageListView != null) {
            Toast.makeText(messageListView.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
