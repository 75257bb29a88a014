/*
 * Draws operator rows under an agent header and keeps one chosen operator across all groups in
 * checkdata. Binding checks a row only when its item equals checkdata. Clicking sets or clears
 * checkdata and refreshes the whole adapter so the earlier choice unchecks.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionSubItem;

import org.prinolor.android.utils.RxKeyboardTool;

public class RedistributionChildProvider extends BaseNodeProvider {
   /**
    * The one chosen operator, or null when none; shared by every row this provider draws.
    */
   public DistributionSubItem checkdata ;
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_redistribution_detail;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode node) {
        if (node == null) {
            return;
        }
        DistributionSubItem item = (DistributionSubItem) node;
        helper.setText(R.id.tvOperatorName, item.operatorName);
        // The last row of a group gets the bottom-rounded background; every other row gets the one
        // without corners.
        if (item.isLastPosition) {
            helper.getView(R.id.llSubItem).setBackground(getContext().getResources().getDrawable(R.drawable.friendscloud_corners_bottom_radio));
        } else {
            helper.getView(R.id.llSubItem).setBackground(getContext().getResources().getDrawable(R.drawable.friendscloud_no_corner_shaper));
        }
        CheckBox checkBox = helper.getView(R.id.checkBox);
        checkBox.setChecked(item.equals(checkdata));


    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The cast requires the provider's context to be an Activity.
        RxKeyboardTool.hideSoftInput((Activity) getContext());
        DistributionSubItem subItem = (DistributionSubItem) (data);
        CheckBox check = helper.getView(R.id.checkBox);
        // Decided from the box state before toggling: a checked box clears the choice, and an
        // unchecked one takes this item.
        checkdata = check.isChecked() ? null : subItem;

        check.setChecked(!check.isChecked());
        getAdapter().notifyDataSetChanged();
    }


}
