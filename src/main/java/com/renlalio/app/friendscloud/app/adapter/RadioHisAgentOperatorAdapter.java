/*
 * Lists option groups, each with a nested three-column grid built from the group's listInfo
 * children. The selected value (cid) and its checked button (cRadioButton) live here and are
 * shared by every child adapter, so at most one option across all groups is tracked as selected.
 * Clicking the selected option again clears the selection; clicking another unchecks the previous
 * button and records the new one. resetting clears the selection from outside.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListInfoBean;
import com.renlalio.app.friendscloud.app.utils.MyDividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RadioHisAgentOperatorAdapter extends CommonRecyclerAdapter<ListInfoBean> {

    /**
     * One child adapter is appended per bind, so a row that is rebound adds another entry.
     */
    public ArrayList<RadioChildHisAgentOperatorAdapter> adapters = new ArrayList<>();
    /**
     * Empty string means nothing is selected; the constructor may store null, which every
     * comparison below checks for.
     */
    public String cid = "";
    /**
     * Last checked button, which may sit in a different group's grid than the one being clicked.
     */
    RadioButton cRadioButton;

    public RadioHisAgentOperatorAdapter(final int layoutResId, final List<ListInfoBean> data, String cid) {
        super(layoutResId, data);
        this.cid = cid;
    }

    @Override
    protected void convert(final ViewRecyclerHolder holder, final ListInfoBean bean) {
        holder.setText(R.id.tv_agentName, bean.showName);
        RecyclerView recyclerView = holder.getView(R.id.recyclerOperator);
        // The count check keeps a recycled row from stacking a second divider each time it is
        // rebound.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new MyDividerGridItemDecoration(getContext(),
                    R.drawable.friendscloud_shape_list_divider, 0));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A fresh child adapter is built for every bind and given this adapter, so its rows can
        // read the current cid.
        RadioChildHisAgentOperatorAdapter headViewAdapter = new RadioChildHisAgentOperatorAdapter(R.layout.friendscloud_item_radio_child, bean.listInfo, bean, this);
        headViewAdapter.setRadioClickListener((button, cid) -> {
            // Example: with cid "7", clicking "7" unchecks it and clears cid; clicking "9"
            // unchecks the "7" button, checks "9" and stores "9".
            if (this.cid != null && this.cid.equals(cid)) {
                //取消
                button.setChecked(false);
                this.cRadioButton = null;
                this.cid = "";
            } else {
                if (cRadioButton != null) {
                    cRadioButton.setChecked(false);
                }
                button.setChecked(true);
                this.cRadioButton = button;
                this.cid = cid;
            }
        });
        adapters.add(headViewAdapter);
        recyclerView.setAdapter(headViewAdapter);
        headViewAdapter.adaperNotifyDataSetChanged();
    }

    /**
     * Clears the selection without rebinding rows; only the remembered button is visually
     * unchecked.
     */
    public void resetting() {
        if (cRadioButton != null) {
            cRadioButton.setChecked(false);
        }
        cRadioButton = null;
        cid = "";
    }

}
