/*
 * Bottom popup with two linked wheels: the first lists an AreaBean's areas and the second lists
 * the plates of the selected area. The chosen indices live in postionOne and postionTwo, updated
 * by the wheel listeners, and on confirm the popup closes and passes both indices plus the chosen
 * area to the callback. show builds the popup through XPopup.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.AreaBean;
import com.dalreria.salesTools.app.old.mvvm.eneitys.AreaListBean;
import com.prinolor.app.time.picker.adapter.ArrayWheelAdapter;
import com.prinolor.app.time.picker.view.WheelView;

public class PickerSecondViewPopup extends BottomPopupView {
    /**
     * Positions are stored as given; initPopupContent reads them as the starting selections of the
     * two wheels.
     */
    public PickerSecondViewPopup(Context context, String title, int postion1, int postion2, AreaBean list, OnWheelViewClick click) {
        super(context);
        this.title = title;
        postionOne = postion1;
        postionTwo = postion2;
        bean = list;
        this.click = click;

    }

    public interface OnWheelViewClick<T> {
        void onClick(int postion1, int postion2, T item);
    }

    String title;
    int postionOne;
    int postionTwo;
    AreaBean bean;
    OnWheelViewClick click;

    /**
     * Shows the popup with an empty title.
     */
    public static void show(Context context, int postion1, int postion2, AreaBean list, OnWheelViewClick click) {
        show(context, "", postion1, postion2, list, click);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.yjsales_layout_bottom_wheel_option_second;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tvtitle = findViewById(R.id.tvTitle);
        tvtitle.setText(title);
        WheelView wheelView_one = findViewById(R.id.wv_one);
        wheelView_one.setAdapter(new ArrayWheelAdapter(bean.addressAreaList));
        wheelView_one.setCyclic(false);
        wheelView_one.setTextSize(16);
        wheelView_one.setCurrentItem(postionOne);
        WheelView wheelView = findViewById(R.id.wv_two);
        // The second wheel starts from the plates of the area at postionOne, so postionOne must be
        // a valid index into addressAreaList.
        wheelView.setAdapter(new ArrayWheelAdapter(bean.addressAreaList.get(postionOne).plateList));
        wheelView.setCyclic(false);
        wheelView.setTextSize(16);
        wheelView.setCurrentItem(postionTwo);
        wheelView_one.setOnItemSelectedListener(index -> {
            // An area whose plateList is null leaves the second wheel and both positions
            // unchanged, so postionOne keeps the previously selected area.
            if (bean.addressAreaList.get(index).plateList != null) {
                wheelView.setAdapter(new ArrayWheelAdapter(bean.addressAreaList.get(index).plateList));
                // The second wheel restarts at its first plate, and postionTwo follows it.
                wheelView.setCurrentItem(0);
                postionTwo = 0;
                postionOne = index;


            }
        });
        wheelView.setOnItemSelectedListener(index -> {
            postionTwo = index;
        });
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {

            dismiss();
            AreaListBean bean1 = bean.addressAreaList.get(postionOne);
            // Clamps a stale second index to the last plate; with three plates and postionTwo 5
            // the callback gets 2.
            if (postionTwo >= bean1.plateList.size()) {
                postionTwo = bean1.plateList.size() - 1;
            }
            click.onClick(postionOne, postionTwo, bean1);
        });

    }

    public static void show(Context context, String title, int postion1, int postion2, AreaBean list, OnWheelViewClick click) {
        new XPopup.Builder(context).asCustom(new PickerSecondViewPopup(context, title, postion1, postion2, list, click)).show();

    }
}
