/*
 * Draws agent header rows for the redistribution tree and expands or collapses them on tap. The
 * arrow icon and background shape follow the node's expanded flag on each bind.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionMainItem;

import org.prinolor.android.utils.RxKeyboardTool;

public class RedistributionProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must match the 0 returned for DistributionMainItem in RedistributionAdapter.getItemType.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_redistribution;
    }
    @Override
    public void convert(BaseViewHolder helper, BaseNode node) {
        DistributionMainItem item = (DistributionMainItem) node;
        TextView tvAgentName = helper.getView(R.id.tvAgentName);
        LinearLayout llMainItem = helper.getView(R.id.llMainItem);
        tvAgentName.setText(item.getAgentName());

        // Expanded shows an up arrow and a top-rounded background, so the header joins the child
        // rows beneath it, whose last row is bottom-rounded.
        if (item.isExpanded()) {
            tvAgentName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0);
            llMainItem
                    .setBackground(
                            getContext().getResources().
                                    getDrawable(R.drawable.friendscloud_corner_top_shaper));
        } else {

            // Collapsed shows a down arrow and a fully rounded background, since no child rows
            // follow.
            tvAgentName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0);
            llMainItem
                    .setBackground(
                            getContext().getResources().
                                    getDrawable(R.drawable.friendscloud_big_corner_shaper));
        }

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        RxKeyboardTool.hideSoftInput((Activity) getContext());
        // Hides the soft keyboard, then toggles the node at this position between expanded and
        // collapsed.
        getAdapter().expandOrCollapse(position);

    }


}
