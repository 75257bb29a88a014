/*
 * A bottom popup with two linked wheels: an area and one of that area's plates, taken from a list
 * of area beans. The static show helpers build it through XPopup. initPopupContent fills the first
 * wheel with the areas and the second with the plateList of the area at postionOne. Turning the
 * first wheel swaps the second wheel's items and resets it to index 0. Submit dismisses the popup,
 * then passes both indexes and the chosen area bean to the callback.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.prinolor.app.time.picker.adapter.ArrayWheelAdapter;
import com.prinolor.app.time.picker.view.WheelView;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CreateInitBean;

import java.util.List;

public class PickerSecondViewPopup extends BottomPopupView {
    String title;
    /**
     * The current selection, starting from the caller's values and kept current by both wheel
     * listeners.
     */
    int postionOne,postionTwo;
    List<CreateInitBean.AreaListBean> addressAreaList;
    OnWheelViewClick click;
    public PickerSecondViewPopup(Context context, String title, int postionOne, int postionTwo, List<CreateInitBean.AreaListBean> addressAreaList, OnWheelViewClick click) {
        super(context);
        this.title = title;
        this.postionOne = postionOne;
        this.postionTwo = postionTwo;
        this.addressAreaList = addressAreaList;
        this.click = click;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.friendscloud_layout_bottom_wheel_option_second;
    }

    /**
     * Without a title, an empty title is passed on.
     */
    public static void show(Context context, int postionOne, int postionTwo, List<CreateInitBean.AreaListBean> addressAreaList, OnWheelViewClick click) {
        show(context, "", postionOne, postionTwo, addressAreaList, click);
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ((TextView)findViewById(R.id.tvTitle)).setText(title);

        WheelView wv_one = findViewById(R.id.wv_one);
        wv_one.setAdapter(new ArrayWheelAdapter(addressAreaList));
        wv_one.setCyclic(false);
        wv_one.setTextSize(16);
        wv_one.setCurrentItem(postionOne);

        WheelView wv_two = findViewById(R.id.wv_two);
        // postionOne must be a valid index into addressAreaList when the popup opens.
        wv_two.setAdapter(new ArrayWheelAdapter(addressAreaList.get(postionOne).plateList));
        wv_two.setCyclic(false);
        wv_two.setTextSize(16);
        wv_two.setCurrentItem(postionTwo);
        wv_one.setOnItemSelectedListener(index -> {
            // If the chosen area has no plateList, nothing changes. The second wheel keeps its old
            // items and postionOne stays put, so submit reports the last area that had plates.
            if (addressAreaList.get(index).plateList != null){
                wv_two.setAdapter(new ArrayWheelAdapter(addressAreaList.get(index).plateList));
                // Resetting to 0 keeps postionTwo from pointing past the end of a shorter list,
                // such as index 5 when the new area has three plates.
                postionTwo = 0;
                wv_two.setCurrentItem(0);
                postionOne=index;
            }
        });
        wv_two.setOnItemSelectedListener(index -> {
            postionTwo = index;
        });

        findViewById(R.id.btnCancel).setOnClickListener(v ->{ dismiss();});
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            dismiss();
            // The callback receives the area bean, not the plate; the plate sits at option2 in
            // that bean's plateList.
            click.onClick(postionOne , postionTwo, addressAreaList.get(postionOne));
        });
    }
    public static void show(Context context,String title, int numberDotOneNumber, int numberDotTwoNumber, List<CreateInitBean.AreaListBean> addressAreaList, OnWheelViewClick click) {
        new XPopup.Builder(context)
                .asCustom(new PickerSecondViewPopup(context,title, numberDotOneNumber, numberDotTwoNumber, addressAreaList, click))
                .show();
    }

    /**
     * The field holding this callback has a raw type, so T is unchecked. The only call passes an
     * AreaListBean.
     */
    public interface OnWheelViewClick<T>{
        void onClick(int option1, int option2, T t);
    }
}
