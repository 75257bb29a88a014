/*
 * Shows one filter group's options as radio buttons with at most one chosen. The choice is stored
 * in the shared FilterBookBean rather than in the buttons. A click updates the bean and refreshes
 * the list so every button redraws from selectInfo.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean;

import java.util.ArrayList;
import java.util.List;

public class RadioChildAdapter extends CommonRecyclerAdapter<FilterBookBean.ListInfoBean> {
    public FilterBookBean filterBookBean;
    public ArrayList<String> ids = new ArrayList<>();

    public RadioChildAdapter(int resId, List<FilterBookBean.ListInfoBean> data, FilterBookBean filterBookBean) {
        super(resId, data);
        this.filterBookBean = filterBookBean;
    }


    @Override
    protected void convert(ViewRecyclerHolder helper, FilterBookBean.ListInfoBean item) {
        helper.setText(R.id.btn_agentOperatorName, item.name);
        RadioButton rb = helper.getView(R.id.btn_agentOperatorName);
        // Checked state comes from equals against selectInfo, so it stays correct after views are
        // recycled.
        rb.setChecked(item.equals(filterBookBean.selectInfo));
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.equals(filterBookBean.selectInfo)) {
                    // Tapping the chosen option clears it, leaving an empty ListInfoBean in
                    // selectInfo instead of null.
                    filterBookBean.selectInfo = new FilterBookBean.ListInfoBean();
                    filterBookBean.isSelected = false;
                    rb.setChecked(false);
                } else {
                    filterBookBean.selectInfo = item;
                    filterBookBean.isSelected = true;
                    rb.setChecked(true);
                }
                // The full refresh unchecks the button of the previous choice.
                adaperNotifyDataSetChanged();
            }
        });
    }


}
