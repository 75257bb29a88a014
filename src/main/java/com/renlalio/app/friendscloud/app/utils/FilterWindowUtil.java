/*
 * Opens the two filter pickers: a customer dialog toggled through a weakly held static reference,
 * and a two-option grouping picker attached to a TextView. The weak reference lets the last dialog
 * be collected, while a second call can still find it and close it if it is showing.
 */
package com.renlalio.app.friendscloud.app.utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlalio.app.friendscloud.app.listerers.DialogListener;
import com.renlalio.app.friendscloud.app.listerers.OptionListener;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GroupListBean;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.OptionModel;
import com.renlalio.app.friendscloud.app.widget.CustomerDialog;
import com.renlalio.app.friendscloud.app.widget.OptionSelect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗
 */

public class FilterWindowUtil {

    private static WeakReference<CustomerDialog> sDialogRef;

    /**
     * 客户筛选
     */
    public static void showDialog(AppCompatActivity activity, View parent, ArrayList<DistributionoperatorBean> agentList, DistributionoperatorBean defAgent, DialogListener listener) {
        // Acts as a toggle: a dialog that is still showing is only dismissed. A new one is built
        // when none is showing or the old one has been collected.
        CustomerDialog shown = sDialogRef != null ? sDialogRef.get() : null;
        if (shown != null && shown.isShowing())
            shown.dismiss();
        else {
            CustomerDialog dialog = new CustomerDialog(activity, parent, agentList, defAgent, listener);
            sDialogRef = new WeakReference<>(dialog);
            dialog.show();
        }
    }

    public interface getAgentTypeListener {
        void agentTypeListener(Integer type);
    }

    /**
     * 置业顾问分组筛选
     */
    public static void buildingFilter(AppCompatActivity activity, TextView attachView, getAgentTypeListener agentTypeListener) {
        ArrayList<GroupListBean> list = new ArrayList<>();
        list.add(new GroupListBean("置业顾问分组", 0));
        list.add(new GroupListBean("系统智能分组", 1));
        OptionSelect select = new OptionSelect(activity);
        List<OptionModel> opts = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each option id is the groupType as text, "0" or "1", which is parsed back to an
            // Integer for the listener.
            opts.add(new OptionModel(list.get(i).groupType + "", list.get(i).groupName));
        }
        select.setOptionSelects(opts, false);
        select.setOnOptionListener(new OptionListener() {
            @Override
            public void onOptionSelect(int position, String optionId, String optionValue) {
                attachView.setText(optionValue);
                agentTypeListener.agentTypeListener(Integer.parseInt(optionId));
            }
        });
        // Passes the attached view's current text; choosing an option writes the chosen text into
        // that same view.
        select.show(attachView.getText().toString());
    }
}
