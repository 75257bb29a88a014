/*
 * Wraps a styled wheel OptionPicker dialog for one Activity. It fills the picker with labels from
 * option models, sales-team beans or plain strings, and reports picks to an OptionListener. A
 * setter refills the shared stringList and passes it to the picker. A listener setter decides how
 * a picked index becomes an id, and show opens the dialog. Each listener reads a different source:
 * setOnOptionListener uses optionModels, setTeamSelectedListener uses salesTeamBeans, and
 * setStringsListListener uses stringList. Indexes therefore line up only when the paired setter
 * filled the list.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.listerers.OptionListener;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.OptionModel;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBean;

import java.util.ArrayList;
import java.util.List;

public class OptionSelect {
    private List<OptionModel> optionModels;
    private List<SalesTeamBean> salesTeamBeans;
    /**
     * One list instance is handed to the picker and refilled in place by every setter.
     */
    private List<String> stringList = new ArrayList<>();
    OptionPicker picker;
    public OptionSelect(AppCompatActivity activity) {
        // stringList is still empty here, so items come from a later setter.
        picker = new OptionPicker(activity, stringList);
        picker.setOffset(3);
        picker.setTopBackgroundColor(activity.getResources().getColor(R.color.friendscloud_color_home_bg));
        picker.setTopHeight(40);
        // This is only the starting index; show() replaces it through setSelectedItem.
        picker.setSelectedIndex(1);
        picker.setTextSize(16);
        picker.setLineSpaceMultiplier(2.5f);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.friendscloud_text_blue_new));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.friendscloud_text_blue_new));
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setRatio(0);//线比率
        dividerConfig.setColor(0xff6995ff);//线颜色
        picker.setDividerConfig(dividerConfig);
        picker.setCancelable(false);
        picker.setCanceledOnTouchOutside(true);
        picker.setTextColor(Color.parseColor("#6995ff"),activity.getResources().getColor(R.color.friendscloud_color_home_text_1));
        picker.setShadowColor(Color.parseColor("#6995ff"),14);
    }

    /***
     * 设置选项数据
     * @param optionModels
     */
    public void setOptionSelects(List<OptionModel> optionModels,boolean isWhole) {
        // The clear runs even for a null or empty input. In that case setItems is skipped, so
        // stringList stays empty and show() does nothing.
        stringList.clear();
        this.optionModels = optionModels;
        if (optionModels != null && optionModels.size() > 0) {
            // The entry is inserted into the caller's own list, with code "", so optionModels
            // indexes stay aligned with stringList. Passing the same list twice with isWhole adds
            // a second entry.
            if (isWhole){
                optionModels.add(0, new OptionModel("", "全部"));
            }
            for (OptionModel optionModel : optionModels) {
                stringList.add(optionModel.getName());
            }
            picker.setItems(stringList);
        }
    }
    public void setSalesTeamSelects(List<SalesTeamBean> salesTeamBeans,boolean isWhole) {
        stringList.clear();
        this.salesTeamBeans = salesTeamBeans;
        if (salesTeamBeans != null && salesTeamBeans.size() > 0) {
            if (isWhole){
                // As with option models, the entry goes into the caller's list, here with id "-1".
                salesTeamBeans.add(0, new SalesTeamBean("-1", "全部"));
            }
            for (SalesTeamBean salesTeamBean : salesTeamBeans) {
                stringList.add(salesTeamBean.getAgentGroupName());
            }
            picker.setItems(stringList);
        }
    }
    public void setStringsList(List<String> strings) {
        // Unlike the other setters, a null or empty input leaves the current items unchanged.
        if (strings != null && strings.size() > 0) {
            stringList.clear();
            stringList.addAll(strings);
            picker.setItems(stringList);
        }
    }

    public void setStringsListListener(final OptionListener optionListener) {
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (stringList != null) {
                    // The id is read back from stringList at the picked index, so it equals the
                    // displayed item.
                    String id = stringList.get(index);
                    optionListener.onOptionSelect(index, id, item);
                    if (picker != null) {
                        picker.dismiss();
                        picker = null;
                    }
                }
            }
        });
    }
    public void setTeamSelectedListener(final OptionListener optionListener) {
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (salesTeamBeans != null) {
                    // For example, with isWhole true, picking index 0 gives the team id "-1".
                    String teamId = salesTeamBeans.get(index).getAgentGroupId();
                    optionListener.onOptionSelect(index, teamId, item);
                    if (picker != null) {
                        picker.dismiss();
                        picker = null;
                    }
                }
            }
        });
    }

    /**
     * Unlike the other two listeners, this one does not dismiss the picker itself.
     */
    public void setOnOptionListener(final OptionListener optionListener) {
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (optionModels != null) {
                    // With isWhole true, index 0 yields the code "" of the inserted entry.
                    String id = optionModels.get(index).getCode();
                    optionListener.onOptionSelect(index, id, item);
                }
            }
        });
    }

    /***
     * 显示选项
     *
     * @param item
     */
    public void show(String item) {
        // Nothing is shown until a setter has supplied at least one item.
        if (stringList.size() > 0) {
            picker.setSelectedItem(item);
            picker.show();
            picker.getCancelButton().getPaint().setFakeBoldText(true);
            picker.getSubmitButton().getPaint().setFakeBoldText(true);
        }
    }
}
