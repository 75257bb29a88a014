/*
 * Draws a task row with a description, a time and a circular percentage chart, and opens
 * TaskDetailsFragment for that task when the row is tapped. Its view type 1 matches TaskAdapter's
 * mapping for TaskSubItem nodes.
 */
package com.renlalio.app.friendscloud.app.adapter.taskdis;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskSubItem;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.TaskDetailsFragment;
import com.renlalio.app.friendscloud.app.utils.FragmentUtil;

import ry.chartlibrary.ChartCirclePercentView;

public class TaskSecondProvider extends BaseNodeProvider {


    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_task_second;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        TaskSubItem item = (TaskSubItem) data;
        TextView tvDes = helper.getView(R.id.tvDes);
        TextView tvTime = helper.getView(R.id.tvTime);
        ChartCirclePercentView circleProgressPercent = helper.getView(R.id.circleProgressPercent);
        tvDes.setText(item.getDes());
        tvTime.setText(item.getTime());
        circleProgressPercent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        circleProgressPercent.setSmallCircleEnable(false);
        // The chart gets the bare number. The green gradient is chosen only when the stripped text
        // is exactly "100.0", so "100%" becomes "100" and takes the other gradient.
        String percent = item.getPercent().replace("%", "");
        if (percent.equals("100.0")) {
            circleProgressPercent.setGradientArcColors(R.array.friendscloud_gradient_arc_3ac97c);
        } else {
            circleProgressPercent.setGradientArcColors(R.array.friendscloud_gradient_arc_color3);
        }
        circleProgressPercent.setValue(percent);
        LinearLayout llSubItem=helper.getView(R.id.llSubItem);
        // The task id travels under the key "task_id" in the bundle passed to
        // FragmentUtil.startNewFragment. The listener is reset on every bind, so it carries the
        // current item's id.
        llSubItem.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("task_id", item.getTaskId());
            FragmentUtil.startNewFragment(context, TaskDetailsFragment.class, bundle);
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }
}
