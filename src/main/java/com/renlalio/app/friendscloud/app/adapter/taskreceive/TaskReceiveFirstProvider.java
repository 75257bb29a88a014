/*
 * Binds the collapsible team header row of a two-level selection list and keeps its select-all
 * check in step with the members below it. Tapping the choose area flips the team flag and copies
 * it to every member in all child groups. Each bind recomputes the flag from the first child
 * group, so the icon follows member taps made in TaskReceiveSecondProvider. The range label
 * expands or collapses the children, and the header's arrow and background follow the expanded
 * state.
 */
package com.renlalio.app.friendscloud.app.adapter.taskreceive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiveMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiveSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiverGridBean;

public class TaskReceiveFirstProvider extends BaseNodeProvider {
    /**
     * View type 0 marks this header level; the node adapter pairs it with type 1 from
     * TaskReceiveSecondProvider to pick the provider for each node.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_task_receive_first;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        TaskReceiveMainItem taskReceiveMainItem = (TaskReceiveMainItem) data;
        TextView tvRange = helper.getView(R.id.tvRange);
        LinearLayout llChoose = helper.getView(R.id.llChoose);
        LinearLayout llMainItem = helper.getView(R.id.llMainItem);
        ImageView ivChoose = helper.getView(R.id.ivChoose);
        TextView tvTeamName = helper.getView(R.id.tvTeamName);
        tvTeamName.setText(taskReceiveMainItem.getTeamName());
        // After the flag is copied down to every member, the full refresh rebinds both levels, so
        // the member tags and this icon show the new state together.
        llChoose.setOnClickListener(v -> {
            taskReceiveMainItem.setAllChoose(!taskReceiveMainItem.isAllChoose());
            for (BaseNode baseNode : taskReceiveMainItem.getChildNode()) {
                TaskReceiveSubItem taskReceiveSubItem = (TaskReceiveSubItem) baseNode;
                for (TaskReceiverGridBean taskReceiverGridBean : taskReceiveSubItem.getSaleList()) {
                    taskReceiverGridBean.setChoose(taskReceiveMainItem.isAllChoose());
                }
            }
            getAdapter().notifyDataSetChanged();
        });
        // The team counts as fully chosen only when every member of its first group is chosen
        TaskReceiveSubItem taskReceiveSubItem = (TaskReceiveSubItem) taskReceiveMainItem.getChildNode().get(0);
        // Starts true, so an empty member list leaves the team shown as chosen. With three members
        // and one unchosen, the loop stops at that member and the flag ends false.
        boolean isAllChoose = true;
        for (TaskReceiverGridBean taskReceiverGridBean : taskReceiveSubItem.getSaleList()) {
            if (!taskReceiverGridBean.isChoose()) {
                isAllChoose = false;
                ivChoose.setImageResource(R.mipmap.friendscloud_check_un);
                break;
            } else {
                ivChoose.setImageResource(R.mipmap.friendscloud_check_ed);
            }
        }
        ivChoose.setImageResource(isAllChoose ? R.mipmap.friendscloud_check_ed : R.mipmap.friendscloud_check_un);
        // Storing the recomputed value makes the next tap on the choose area flip from what the
        // icon shows. For example, if all members are chosen, one tap clears every member.
        taskReceiveMainItem.setAllChoose(isAllChoose);
        // The position is read when the label is tapped, not at bind time, so the toggle targets
        // the row's current place in the list.
        tvRange.setOnClickListener(v -> getAdapter().expandOrCollapse(helper.getAdapterPosition()));
        if (taskReceiveMainItem.isExpanded()) {
            tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0);
            llMainItem.setBackgroundResource(R.drawable.friendscloud_corner_top_shaper);
        } else {
            tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0);
            llMainItem.setBackgroundResource(R.drawable.friendscloud_big_corner_shaper);
        }
    }


    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {

    }
}
