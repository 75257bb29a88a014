/*
 * Draws the year header of the task list by writing the item's year text into tvYearTime. Its view
 * type 0 matches what TaskAdapter returns for TaskMainItem nodes.
 */
package com.renlalio.app.friendscloud.app.adapter.taskdis;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskMainItem;

public class TaskFirstProvider extends BaseNodeProvider {


    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_task_first;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // The cast relies on the adapter routing only TaskMainItem nodes to view type 0; any other
        // node here would throw ClassCastException.
        TaskMainItem item = (TaskMainItem) data;
        TextView tvYearTime = helper.getView(R.id.tvYearTime);
        tvYearTime.setText(item.getYearTime());
    }

    /**
     * This provider handles no clicks on header rows.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }
}
