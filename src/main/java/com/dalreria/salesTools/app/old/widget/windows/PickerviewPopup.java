/*
 * Bottom popup with a single non-cyclic wheel over any list, starting at a given index. Submit
 * dismisses, then hands the chosen index and list element to the callback. Cancel, or a touch
 * released above the content container, only dismisses. The static show methods build and display
 * a new instance.
 */
package com.dalreria.salesTools.app.old.widget.windows;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.prinolor.app.time.picker.adapter.ArrayWheelAdapter;
import com.prinolor.app.time.picker.view.WheelView;

import java.util.List;

public class PickerviewPopup extends BottomPopupView {

    OnWheelViewClick click;
    /**
     * Initial wheel index. It must be a valid index into list, because it is applied as the
     * current item.
     */
    int postion;
    List<?> list;
    String title;

    public PickerviewPopup(Context context, String title, int postion, List<?> list, OnWheelViewClick click) {
        super(context);
        this.title = title;
        this.postion = postion;
        this.list = list;
        this.click = click;
    }

    /**
     * Uses an empty title.
     */
    public static void show(Context context, int postion, List<?> list, OnWheelViewClick click) {
        show(context, "", postion, list, click);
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

        WheelView optionView = findViewById(R.id.wv_option);
        optionView.setAdapter(new ArrayWheelAdapter(list));
        optionView.setCyclic(false);
        optionView.setTextSize(16);

        optionView.setCurrentItem(postion);

        // Dismisses before calling back. Both the index and the element come from the wheel's
        // current item at click time.
        btnSubmit.setOnClickListener(view -> {
            dismiss();
            click.onClick(view, optionView.getCurrentItem(), list.get(optionView.getCurrentItem()));
        });
        findViewById(R.id.btnCancel).setOnClickListener(view -> dismiss());
        // Every touch is consumed by returning true. Only an ACTION_UP whose y lies above the
        // container's top closes the popup, so releases inside the wheel area keep it open.
        setOnTouchListener((view, motionEvent) -> {
            //只获取事件，不触发点击
            int y = (int) motionEvent.getY();
            int height = view.findViewById(R.id.ll_container).getTop();
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && y < height) {
                dismiss();
            }
            return true;
        });
    }

    public static void show(Context context, String title, int postion, List<?> list, OnWheelViewClick click) {
        new XPopup.Builder(context)
                .asCustom(new PickerviewPopup(context, title, postion, list, click))
                .show();
    }

    /**
     * Used as a raw type in this class, so the item passed to onClick is not type-checked against
     * T.
     */
    public interface OnWheelViewClick<T> {
        void onClick(View view, int position, T item);
    }
}
