/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.ICustomMessageViewGroup;

/** One message row: the time above, then the avatar, the content frame (the bubble) and the sending state. */
public class MessageCustomHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
    public final TextView time;
    public final LinearLayout line;
    public final ImageView avatar;
    public final FrameLayout msgContentFrame;
    public final TextView status;

    public MessageCustomHolder(Context context) {
        super(new LinearLayout(context));
        LinearLayout row = (LinearLayout) itemView;
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        int pad = ScreenUtil.getPxByDp(8);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        time = new TextView(context);
        time.setGravity(Gravity.CENTER);
        row.addView(time, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        line = new LinearLayout(context);
        line.setGravity(Gravity.TOP);
        row.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        msgContentFrame = new FrameLayout(context);
        msgContentFrame.setPadding(pad, pad, pad, pad);
        status = new TextView(context);
        status.setPadding(pad, 0, pad, 0);
    }

    public FrameLayout getMsgContentFrame() {
        return msgContentFrame;
    }

    @Override
    public void addMessageContentView(View view) {
        msgContentFrame.addView(view);
    }
}
