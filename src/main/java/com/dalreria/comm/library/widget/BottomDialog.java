package com.dalreria.comm.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import org.prinolor.android.utils.ForPxTp;

/** A bottom sheet of choices with a closing 取消 row; a pick is reported after the sheet closes. */
public class BottomDialog {

    private final Context context;
    private OnSelectListener onSelectListener;

    public BottomDialog(Context context) {
        this.context = context;
    }

    public static BottomDialog get(Context context) {
        return new BottomDialog(context);
    }

    public BottomDialog setOnConfirmListener(OnSelectListener listener) {
        onSelectListener = listener;
        return this;
    }

    public void show(String[] choices) {
        new XPopup.Builder(context).asCustom(new ChoicePopup(context, choices)).show();
    }

    private class ChoicePopup extends BottomPopupView {
        private final String[] choices;

        ChoicePopup(Context context, String[] choices) {
            super(context);
            this.choices = choices;
        }

        @Override
        protected void initPopupContent() {
            super.initPopupContent();
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < choices.length; i++) {
                int index = i;
                list.addView(row(choices[i], Color.parseColor("#222222"), v -> dismissWith(() -> {
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(index, choices[index]);
                    }
                })));
            }
            View gap = new View(getContext());
            gap.setBackgroundColor(Color.parseColor("#F2F4F7"));
            list.addView(gap, LinearLayout.LayoutParams.MATCH_PARENT, ForPxTp.dp2px(getContext(), 8));
            list.addView(row("取消", Color.parseColor("#666666"), v -> dismiss()));
            getPopupContentView().addView(list);
        }

        private TextView row(String text, int color, OnClickListener listener) {
            TextView row = new TextView(getContext());
            row.setText(text);
            row.setTextColor(color);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setMinHeight(ForPxTp.dp2px(getContext(), 50));
            row.setOnClickListener(listener);
            return row;
        }
    }
}
