/*
 * Shows team choices as independently toggled radio buttons. It keeps ids, the selected resultIds
 * as strings, in step with each item's selDataFlag.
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

public class TeamAdapter extends CommonRecyclerAdapter<DistributionSettingBean.DetailListBean> {
    /**
     * Selected resultIds as text, e.g. resultId 7 is held as "7". Filled both by binding flagged
     * items and by clicks.
     */
    public ArrayList<String> ids = new ArrayList<>();

    public TeamAdapter(int resId, List<DistributionSettingBean.DetailListBean> data) {
        super(resId, data);
    }


    @Override
    protected void convert(ViewRecyclerHolder helper, DistributionSettingBean.DetailListBean item) {
        helper.setText(R.id.btn_agentOperatorName, item.idName);
        RadioButton rb = helper.getView(R.id.btn_agentOperatorName);

        rb.setChecked(item.selDataFlag==1);
        // On bind, items flagged 1 join ids; the contains check stops rebinds from adding the same
        // id twice.
        if(item.selDataFlag==1 && !ids.contains(String.valueOf(item.resultId))){
            ids.add(String.valueOf(item.resultId));
        }
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips membership in ids and sets selDataFlag to match, so recycled
                // views redraw the same state.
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
