/*
 * Binds one member group under a team header as a flow of name tags, one tag per entry in the
 * group's sale list. Each tag toggles its own entry's chosen flag and then refreshes the whole
 * adapter. That refresh also rebinds the header in TaskReceiveFirstProvider, so its select-all
 * icon is recomputed from the new flags.
 */
package com.renlalio.app.friendscloud.app.adapter.taskreceive;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiveSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiverGridBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TaskReceiveSecondProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_task_receive_second;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        TaskReceiveSubItem taskReceiveSubItem = (TaskReceiveSubItem) data;

        TagFlowLayout flowlayout = helper.getView(R.id.flowLayout);

        // A new TagAdapter over the current sale list is attached on every bind, so the tags
        // always reflect the flags stored in the beans.
        flowlayout.setAdapter(new TagAdapter<TaskReceiverGridBean>(taskReceiveSubItem.getSaleList()) {
            @Override
            public View getView(FlowLayout parent, int position, TaskReceiverGridBean bean) {
                View view = LayoutInflater.from(context).inflate(R.layout.friendscloud_item_task_receive_grid_item, null);
                TextView tvSaleName = (TextView) view.findViewById(R.id.tvSaleName);
                ImageView ivChoose = (ImageView) view.findViewById(R.id.ivChoose);
                tvSaleName.setText(bean.getName());
                // The chosen flag lives on the bean, not on the view, so it survives the rebuild
                // of every tag that notifyDataSetChanged triggers.
                tvSaleName.setOnClickListener(v -> {
                    bean.setChoose(!bean.isChoose());
                    getAdapter().notifyDataSetChanged();
                });
                // Chosen tags get white text, the check background and a visible tick. Unchosen
                // ones use the theme text colour, and the tick is GONE so it takes no space.
                if (bean.isChoose()) {
                    tvSaleName.setTextColor(0xFFFFFFFF);
                    tvSaleName.setBackgroundResource(R.drawable.friendscloud_corners_xg_filtrate_check);
                    ivChoose.setVisibility(View.VISIBLE);
                } else {
                    tvSaleName.setTextColor(context.getResources().getColor(R.color.text_color));
                    tvSaleName.setBackgroundResource(R.drawable.friendscloud_corners_new_filtrate_nocheck);
                    ivChoose.setVisibility(View.GONE);
                }
                return view;
            }
        });
    }


}
