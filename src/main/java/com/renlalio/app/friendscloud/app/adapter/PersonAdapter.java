/*
 * Binds each agent row with its name and a nested four-column grid of operators. Each grid is
 * driven by a fresh PersonelAdapter over that row's detailList. Selection state lives in the
 * detail items and the child adapters, not here.
 */
package com.renlalio.app.friendscloud.app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionSettingBean;
import com.renlalio.app.friendscloud.app.utils.MyDividerGridItemDecoration;

import java.util.List;

import org.prinolor.android.utils.ForPxTp;

public class PersonAdapter extends CommonRecyclerAdapter<DistributionSettingBean.OperatorMapBean.DataListBeanX> {

    public PersonAdapter(int resId, List<DistributionSettingBean.OperatorMapBean.DataListBeanX> data) {
        super(resId, data);
    }

    @Override
    protected void convert(ViewRecyclerHolder helper, DistributionSettingBean.OperatorMapBean.DataListBeanX item) {
        helper.setText(R.id.tv_agentName, item.agentName);
        RecyclerView recyclerOperator = helper.getView(R.id.recyclerOperator);
        // Bottom padding of 15dp, converted to pixels for the screen density.
        recyclerOperator.setPadding(0, 0, 0, ForPxTp.dip2px(getContext(), 15));
        //添加分割线
        if (recyclerOperator.getItemDecorationCount() == 0) {
            recyclerOperator.addItemDecoration(new MyDividerGridItemDecoration(getContext(),
                    R.drawable.friendscloud_shape_list_divider, 0));
        }
        recyclerOperator.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // A new child adapter on each bind replaces the previous one, so the grid's checked state
        // is rebuilt from each item's selDataFlag.
        PersonelAdapter adapter = new PersonelAdapter(R.layout.friendscloud_item_distributionsetting_personel, item.detailList);
        recyclerOperator.setAdapter(adapter);
        adapter.adaperNotifyDataSetChanged();
    }
}
