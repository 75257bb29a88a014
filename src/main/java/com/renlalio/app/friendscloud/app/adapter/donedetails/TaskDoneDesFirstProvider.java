/*
 * Binds a team's summary row in the task-completion list: the team name, a progress percentage
 * with a bar whose colours depend on the value, and an arrow that opens or closes the team's
 * detail rows. Rows with status 0 hide the progress and arrow and show tvSaleMangerNotDis instead.
 * Rows with status 1 toggle expansion through the owning BaseNodeAdapter when tapped.
 */
package com.renlalio.app.friendscloud.app.adapter.donedetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskDoneDesMainItem;

public class TaskDoneDesFirstProvider extends BaseNodeProvider {


    @Override
    public int getItemViewType() {
        // Must match the value TaskDoneDesAdapter.getItemType returns for TaskDoneDesMainItem
        // nodes.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_task_done_des_first;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        TaskDoneDesMainItem item = (TaskDoneDesMainItem) data;
        TextView tvTeamName = helper.getView(R.id.tvTeamName);
        TextView tvRange = helper.getView(R.id.tvRange);
        TextView tvSaleMangerNotDis = helper.getView(R.id.tvSaleMangerNotDis);
        TextView tvProgress = helper.getView(R.id.tvProgress);
        TextView tvProgressTag = helper.getView(R.id.tvProgressTag);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        LinearLayout llProgress = helper.getView(R.id.llProgress);
        LinearLayout llMainItem = helper.getView(R.id.llMainItem);
        tvTeamName.setText(item.getTeatName());
        // The percent sign is stripped and the bare number is shown. This runs before parsing, so
        // the text appears even when parsing fails.
        tvProgress.setText(item.getProgress().replace("%",""));
        // If parsing fails, the exception is swallowed and the row is shown in its zero-progress
        // state.
        try {
            double progress = Double.parseDouble(item.getProgress().replace("%",""));
            // The cast truncates: "45.8%" parses to 45.8 and fills the bar to 45.
            progressBar.setProgress((int) progress);
            // These are exact comparisons: only 0 gets the grey colours and only exactly 100 gets
            // the green ones. Anything else, including 99.9 or values above 100, takes the orange
            // branch.
            if (progress == 0){
                tvProgress.setTextColor(context.getResources().getColor(R.color.friendscloud_text_gay_light));
                tvProgressTag.setTextColor(context.getResources().getColor(R.color.friendscloud_text_gay_light));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.friendscloud_bg_progress_ff9d0e));
            }else if (progress == 100){
                tvProgress.setTextColor(context.getResources().getColor(R.color.friendscloud_3AC97C));
                tvProgressTag.setTextColor(context.getResources().getColor(R.color.friendscloud_3AC97C));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.friendscloud_bg_progress_3ac97c));
            }else {
                tvProgress.setTextColor(context.getResources().getColor(R.color.friendscloud_FF9D0E));
                tvProgressTag.setTextColor(context.getResources().getColor(R.color.friendscloud_FF9D0E));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.friendscloud_bg_progress_ff9d0e));
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setProgress(0);
            tvProgress.setTextColor(context.getResources().getColor(R.color.friendscloud_text_gay_light));
            tvProgressTag.setTextColor(context.getResources().getColor(R.color.friendscloud_text_gay_light));
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.friendscloud_bg_progress_ff9d0e));
        }
        // Expanded rows use a fold-up icon and a background rounded only at the top, so the
        // sub-rows below continue the card. Collapsed rows are fully rounded.
        if (item.isExpanded()) {
            tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0);
            llMainItem.setBackgroundResource(R.drawable.friendscloud_corner_top_shaper);
        } else {
            tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0);
            llMainItem.setBackgroundResource(R.drawable.friendscloud_big_corner_shaper);
        }

        // Status 0 hides the arrow and the progress; any other status shows them.
        if (item.getStatus() == 0) {
            tvSaleMangerNotDis.setVisibility(View.VISIBLE);
            tvRange.setVisibility(View.GONE);
            llProgress.setVisibility(View.GONE);
        } else {
            tvSaleMangerNotDis.setVisibility(View.GONE);
            tvRange.setVisibility(View.VISIBLE);
            llProgress.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so it captures the current item. Only status 1
        // toggles. The holder's current adapter position is read at click time because positions
        // shift as rows expand or collapse.
        llMainItem.setOnClickListener(v -> {
            if (item.getStatus() == 1) {
                if (item.isExpanded()) {
                    getAdapter().collapse(helper.getAdapterPosition());
                } else {
                    getAdapter().expand(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Left empty: clicks on this row are handled by the listener set on llMainItem in convert.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }
}
