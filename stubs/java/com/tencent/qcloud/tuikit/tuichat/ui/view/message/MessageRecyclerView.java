/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageCustomHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chat's message list: a header row, then one row per message, own messages on the right. Text shows its emoji,
 * pictures load from their file, custom messages are drawn by the custom-draw listener. The time shows above a message
 * sent more than five minutes after the one before it.
 */
public class MessageRecyclerView extends RecyclerView {
    private static final long TIME_GAP = 5 * 60;

    private List<MessageInfo> messages = new ArrayList<>();
    private ChatPresenter presenter;
    private OnItemLongClickListener onItemClickListener;
    private IOnCustomMessageDrawListener customDrawListener;
    private int avatarRadius;
    private int[] avatarSize = {40, 40};
    private Drawable leftBubble;
    private Drawable rightBubble;
    private int chatContextFontSize = 15;
    private int leftFontColor = Color.BLACK;
    private int rightFontColor = Color.BLACK;
    private int chatTimeFontSize = 12;
    private int chatTimeFontColor = Color.GRAY;
    private int tipsFontSize = 12;
    private int tipsFontColor = Color.RED;

    public MessageRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * This stub asks for no older messages when the list reaches its top, unlike the kit's message
     * list, which loads the previous page as the user scrolls up.
     */
    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setPresenter(ChatPresenter presenter, List<MessageInfo> messages) {
        this.presenter = presenter;
        this.messages = messages;
        refresh();
    }

    /** Redraws the list and scrolls to the newest message. */
    public void refresh() {
        getAdapter().notifyDataSetChanged();
        scrollToPosition(messages.size());
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        customDrawListener = listener;
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    /** Width and height of the avatars, in dp. */
    public void setAvatarSize(int[] size) {
        avatarSize = size;
    }

    public void setLeftBubble(Drawable bubble) {
        leftBubble = bubble;
    }

    public void setRightBubble(Drawable bubble) {
        rightBubble = bubble;
    }

    /** In sp. */
    public int getChatContextFontSize() {
        return chatContextFontSize;
    }

    public void setChatContextFontSize(int size) {
        chatContextFontSize = size;
    }

    public void setLeftChatContentFontColor(int color) {
        leftFontColor = color;
    }

    public void setRightChatContentFontColor(int color) {
        rightFontColor = color;
    }

    public int getChatTimeFontSize() {
        return chatTimeFontSize;
    }

    public void setChatTimeFontSize(int size) {
        chatTimeFontSize = size;
    }

    public void setChatTimeFontColor(int color) {
        chatTimeFontColor = color;
    }

    /** The size of the tips under a message (such as a failed send). */
    public void setTipsMessageFontSize(int size) {
        tipsFontSize = size;
    }

    public void setTipsMessageFontColor(int color) {
        tipsFontColor = color;
    }

    /** The menu of the message at index (not counting the header row): copy a text, delete. */
    public void showItemPopMenu(int index, MessageInfo info, View anchor) {
        if (info == null || index < 0 || index >= messages.size()) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        if (info.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            menu.getMenu().add(0, 1, 0, "复制");
        }
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(info.getExtra())));
            } else if (presenter != null) {
                presenter.deleteMessage(info);
            }
            return true;
        });
        menu.show();
    }

    private class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return messages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.getPxByDp(8)));
                return new ViewHolder(header) {
                };
            }
            return new MessageCustomHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
            if (position == 0) {
                return;
            }
            MessageCustomHolder holder = (MessageCustomHolder) vh;
            MessageInfo info = messages.get(position - 1);
            boolean self = info.isSelf();
            long before = position > 1 ? messages.get(position - 2).getMsgTime() : 0;
            holder.time.setVisibility(info.getMsgTime() - before > TIME_GAP ? VISIBLE : GONE);
            holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(info.getMsgTime() * 1000)));
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, chatTimeFontSize);
            holder.time.setTextColor(chatTimeFontColor);

            holder.line.removeAllViews();
            holder.line.setGravity(self ? Gravity.END : Gravity.START);
            int w = ScreenUtil.getPxByDp(avatarSize[0]);
            int h = ScreenUtil.getPxByDp(avatarSize[1]);
            // The avatar in this stub is only a coloured shape, blue for own messages and grey for
            // others, unlike the kit, which loads the sender's avatar picture.
            GradientDrawable face = new GradientDrawable();
            face.setColor(self ? 0xFF4A90E2 : 0xFF9B9B9B);
            face.setCornerRadius(Math.min(avatarRadius, Math.min(w, h) / 2f));
            holder.avatar.setImageDrawable(face);
            holder.avatar.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
                }
            });
            LinearLayout.LayoutParams faceParams = new LinearLayout.LayoutParams(w, h);
            faceParams.setMargins(ScreenUtil.getPxByDp(6), 0, ScreenUtil.getPxByDp(6), 0);

            holder.msgContentFrame.removeAllViews();
            holder.msgContentFrame.setBackground(self ? rightBubble : leftBubble);
            holder.msgContentFrame.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, holder.getAdapterPosition(), info);
                }
                return true;
            });
            if (info.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
                TextView text = new TextView(getContext());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, chatContextFontSize);
                text.setTextColor(self ? rightFontColor : leftFontColor);
                text.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
                FaceManager.handlerEmojiText(text, String.valueOf(info.getExtra()), false);
                holder.addMessageContentView(text);
            } else if (info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setMaxWidth(ScreenUtil.getPxByDp(140));
                image.setMaxHeight(ScreenUtil.getPxByDp(140));
                image.setMinimumWidth(ScreenUtil.getPxByDp(60));
                image.setMinimumHeight(ScreenUtil.getPxByDp(60));
                image.setBackgroundColor(0xFFDDDDDD);
                GlideEngine.loadImage(image, info.getDataUri());
                holder.addMessageContentView(image);
            } else if (customDrawListener != null) {
                customDrawListener.onDraw(holder, info, position);
            }

            holder.status.setTextSize(TypedValue.COMPLEX_UNIT_SP, tipsFontSize);
            holder.status.setTextColor(tipsFontColor);
            int status = info.getStatus();
            // This stub shows the sending state as short text ("发送失败" or "发送中"), unlike the kit,
            // which shows a progress spinner or a failure icon beside the bubble.
            holder.status.setText(status == MessageInfo.MSG_STATUS_SEND_FAIL ? "发送失败" : status == MessageInfo.MSG_STATUS_SENDING ? "发送中" : "");
            holder.status.setVisibility(self && status != MessageInfo.MSG_STATUS_SEND_SUCCESS ? VISIBLE : GONE);
            if (self) {
                holder.line.addView(holder.status);
                holder.line.addView(holder.msgContentFrame);
                holder.line.addView(holder.avatar, faceParams);
            } else {
                holder.line.addView(holder.avatar, faceParams);
                holder.line.addView(holder.msgContentFrame);
            }
        }
    }
}
