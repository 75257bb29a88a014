/*
 * Shows a bottom sheet with one wheel of list items and reports the chosen index and item. The
 * static show methods build the popup through XPopup, which inflates getImplLayoutId and then
 * calls initPopupContent. That method fills the wheel from list, preselects postion, and wires the
 * submit, cancel and outside-touch handlers.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.prinolor.app.time.picker.adapter.ArrayWheelAdapter;
import com.prinolor.app.time.picker.view.WheelView;
import com.renlalio.app.friendscloud.R;

import java.util.List;

public class PickerviewPopup extends BottomPopupView {

    OnWheelViewClick click;
    /**
     * Index selected on the wheel when it opens; it is passed straight to setCurrentItem.
     */
    int postion;
    String title;
    List<?> list;

    public PickerviewPopup(Context context, String title, int postion, List<?> list, OnWheelViewClick click) {
        super(context);
        this.title = title;
        this.postion = postion;
        this.list = list;
        this.click = click;
    }

    public static void show(Context context, int postion, List<?> list, OnWheelViewClick click) {
        // An empty title is passed, so the title view shows no text.
        show(context, "", postion, list, click);
    }

    public static void show(Context context, String title, int postion, List<?> list, OnWheelViewClick click) {

        new XPopup.Builder(context)
                .asCustom(new PickerviewPopup(context, title, postion, list, click))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_bottom_wheel_option;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView btnSubmit = findViewById(R.id.btnSubmit);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        WheelView wv = findViewById(R.id.wv_option);
        wv.setAdapter(new ArrayWheelAdapter<>(list));
        wv.setCyclic(false);
        wv.setTextSize(16);
        wv.setCurrentItem(postion);
        // The popup is dismissed first, then the callback gets the wheel's current index and the
        // list element at that same index.
        btnSubmit.setOnClickListener(v -> {
            dismiss();
            click.onClick(v, wv.getCurrentItem(), list.get(wv.getCurrentItem()));
        });
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        //点外部关闭
        this.setOnTouchListener((v, event) -> {
            // A touch closes the popup only on ACTION_UP above the top edge of ll_container, which
            // is the area outside the sheet. Returning true consumes every touch, so none of them
            // goes further.
            int top = v.findViewById(R.id.ll_container).getTop();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if ((int) event.getY() < top) {
                    dismiss();
                }
            }
            return true;
        });

    }

    /**
     * T is unchecked here: the field holding the listener is raw, so the item's type rests only on
     * what the caller assumes.
     */
    public interface OnWheelViewClick<T> {
        void onClick(View view, int checkedPosition, T item);
    }
}
