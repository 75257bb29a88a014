/*
 * Binds one detail row under an expanded team row. It shows a left and a right text whose colours
 * depend on the row kind and a completion flag, and sets whether the row closes the card.
 */
package com.renlalio.app.friendscloud.app.adapter.donedetails;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskDoneDesSubItem;

public class TaskDoneDesSecondProvider extends BaseNodeProvider {


    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_task_done_des_second;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        TaskDoneDesSubItem item = (TaskDoneDesSubItem) data;
        TextView tvLeftStr = helper.getView(R.id.tvLeftStr);
        TextView tvRightStr = helper.getView(R.id.tvRightStr);
        View viewDotLine = helper.getView(R.id.viewDotLine);
        RelativeLayout llSubItem = helper.getView(R.id.llSubItem);
        // Rows with viewType "1" are drawn in grey with both texts as given. The literal is
        // compared first, so a null viewType falls to the else branch.
        if ("1".equals(item.getViewType())) {
            viewDotLine.setVisibility(View.VISIBLE);
            tvLeftStr.setText(item.getStrLeft());
            tvRightStr.setText(item.getStrRight());
            tvLeftStr.setTextColor(context.getResources().getColor(R.color.friendscloud_text_gay_light));
            tvRightStr.setTextColor(context.getResources().getColor(R.color.friendscloud_text_gay_light));
        } else {
            // An idDone of 0 replaces the right text with the fixed label "未完成" and colours both
            // texts friendscloud_ff6a6a. Any other value shows both texts in
            // friendscloud_light_black.
            if (item.getIdDone() == 0) {
                tvLeftStr.setText(item.getStrLeft());
                tvRightStr.setText("未完成");
                tvLeftStr.setTextColor(context.getResources().getColor(R.color.friendscloud_ff6a6a));
                tvRightStr.setTextColor(context.getResources().getColor(R.color.friendscloud_ff6a6a));
            } else {
                tvLeftStr.setText(item.getStrLeft());
                tvRightStr.setText(item.getStrRight());
                tvLeftStr.setTextColor(context.getResources().getColor(R.color.friendscloud_light_black));
                tvRightStr.setTextColor(context.getResources().getColor(R.color.friendscloud_light_black));
            }
        }
        // This runs after the branches above, so it overrides their dot-line visibility. The last
        // row hides the separator and takes a bottom-rounded background that closes the card
        // opened by the expanded main row.
        if (item.isLastPosition()) {
            viewDotLine.setVisibility(View.GONE);
            llSubItem.setBackgroundResource(R.drawable.friendscloud_corner_bottom_shaper);
        }else {
            viewDotLine.setVisibility(View.VISIBLE);
            llSubItem.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }
}
