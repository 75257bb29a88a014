/*
 * Shows operator choices as radio buttons that toggle independently. It keeps ids, the selected
 * resultIds as strings, in step with each item's selDataFlag.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionSettingBean;

import java.util.ArrayList;
import java.util.List;

public class PersonelAdapter extends CommonRecyclerAdapter<DistributionSettingBean.DetailListBean> {
    /**
     * Selected resultIds as strings, e.g. resultId 42 is stored as "42". Filled both by binding
     * pre-flagged items and by clicks.
     */
    public ArrayList<String> ids = new ArrayList<>();

    public PersonelAdapter(int resId, List<DistributionSettingBean.DetailListBean> data) {
        super(resId, data);
    }


    @Override
    protected void convert(ViewRecyclerHolder helper, DistributionSettingBean.DetailListBean item) {
        helper.setText(R.id.btn_agentOperatorName, item.idName);
        RadioButton rb = helper.getView(R.id.btn_agentOperatorName);
        rb.setChecked(item.selDataFlag==1);
        // Items already flagged by the data are added on bind, and the contains check keeps
        // rebinds from adding duplicates.
        if(item.selDataFlag==1 && !ids.contains(String.valueOf(item.resultId))){
            ids.add(String.valueOf(item.resultId));
        }
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks toggle. selDataFlag is updated too, so a later rebind shows the same
                // state as ids.
                if (ids.contains(String.valueOf(item.resultId))) {
                    ids.remove((String.valueOf(item.resultId)));
                    rb.setChecked(false);
                    item.selDataFlag=0;
                } else {
                    ids.add(String.valueOf(item.resultId));
                    rb.setChecked(true);
                    item.selDataFlag=1;
                }
            }
        });
    }


}
