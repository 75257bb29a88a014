/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil;

/**
 * The chat's input: a face button, the text box, a more button and a send button, and below them the panel that
 * shows the face panel or the more panel (a second tap on the same button closes it).
 */
public class InputView extends LinearLayout {
    private final EditText inputText;
    private final FrameLayout panel;
    private BaseInputFragment moreFragment;
    private BaseInputFragment faceFragment;
    private BaseInputFragment shown;
    private ChatView chatView;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FaceManager.load(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF7F7F7);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = ScreenUtil.getPxByDp(6);
        row.setPadding(pad, pad, pad, pad);
        // This stub's input row has no voice button, unlike the kit's input view, which can switch
        // the text box to voice recording.
        TextView face = button(context, "表情");
        inputText = new EditText(context);
        inputText.setHint("输入消息");
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TextView more = button(context, "更多");
        TextView send = button(context, "发送");
        row.addView(face);
        row.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(more);
        row.addView(send);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panel = new FrameLayout(context);
        panel.setId(View.generateViewId());
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        face.setOnClickListener(v -> toggle(faceFragment));
        more.setOnClickListener(v -> toggle(moreFragment));
        send.setOnClickListener(v -> {
            String text = inputText.getText().toString();
            if (chatView != null && !text.trim().isEmpty()) {
                chatView.sendMessage(ChatMessageInfoUtil.buildTextMessage(text), false);
                inputText.setText("");
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        b.setTextColor(0xFF1E6FD9);
        int pad = ScreenUtil.getPxByDp(8);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public EditText getInputText() {
        return inputText;
    }

    public void replaceMoreInput(BaseInputFragment fragment) {
        moreFragment = fragment;
        fragment.setInputView(this);
    }

    public void replaceFaceMoreInput(BaseInputFragment fragment) {
        faceFragment = fragment;
        fragment.setInputView(this);
    }

    private void toggle(BaseInputFragment fragment) {
        if (fragment == null) {
            return;
        }
        if (shown == fragment && panel.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
            return;
        }
        FragmentManager fm;
        try {
            Fragment host = FragmentManager.findFragment(this);
            fm = host.getChildFragmentManager();
        } catch (IllegalStateException notInFragment) {
            fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        }
        fm.beginTransaction().replace(panel.getId(), fragment).commitNowAllowingStateLoss();
        shown = fragment;
        panel.setVisibility(VISIBLE);
    }
}
