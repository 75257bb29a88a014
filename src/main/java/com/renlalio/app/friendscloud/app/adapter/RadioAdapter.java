/*
 * Binds each filter group as a titled row holding a three-column grid of options. Each grid is run
 * by a RadioChildAdapter that keeps that group's single choice in its FilterBookBean.
 */
package com.renlalio.app.friendscloud.app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean;
import com.renlalio.app.friendscloud.app.utils.MyDividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RadioAdapter extends CommonRecyclerAdapter<FilterBookBean> {

    /**
     * Child adapters collected as rows are bound; every call to convert appends, so a rebound row
     * adds another entry.
     */
    public ArrayList<RadioChildAdapter> adapters = new ArrayList<>();

    public RadioAdapter(int resId, List<FilterBookBean> data) {
        super(resId, data);
    }


    @Override
    protected void convert(ViewRecyclerHolder helper, FilterBookBean item) {
        helper.setText(R.id.tv_agentName, item.showName);
        RecyclerView recyclerOperator = helper.getView(R.id.recyclerOperator);
        //添加分割线
        if (recyclerOperator.getItemDecorationCount() == 0) {
            recyclerOperator.addItemDecoration(new MyDividerGridItemDecoration(getContext(),
                    R.drawable.friendscloud_shape_list_divider, 0));
        }
        recyclerOperator.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The group bean is passed in so the child can write selectInfo and isSelected back onto
        // it.
        RadioChildAdapter adapter = new RadioChildAdapter(R.layout.friendscloud_item_radio_child, item.listInfo, item);
        adapters.add(adapter);
        recyclerOperator.setAdapter(adapter);
        adapter.adaperNotifyDataSetChanged();
    }


}
