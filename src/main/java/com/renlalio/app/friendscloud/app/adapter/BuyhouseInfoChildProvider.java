/*
 * Binds one child row of the house info list. A row whose code is "6" shows its number in the time
 * label in black and hides the number and time fields. The last child of a group gets a
 * bottom-shadow background.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseInfoSubItem;

public class BuyhouseInfoChildProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_buyhouse_info_child;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        if (baseNode == null) {
            return;
        }
        // The cast relies on this provider only receiving HouseInfoSubItem nodes, which holds
        // while the adapter maps that class alone to type 1.
        HouseInfoSubItem houseInfoSubItem = (HouseInfoSubItem) baseNode;
        TextView tvTime= baseViewHolder.getView(R.id.tvTime);
        baseViewHolder.setText(R.id.orderName,houseInfoSubItem.codeValue);
        // Both branches set text, colour and visibility because recycled holders keep whatever the
        // previous row left behind, for example a hidden orderNum.
        if (houseInfoSubItem.code.equals("6")) {
            tvTime.setText( houseInfoSubItem.number);
            tvTime.setTextColor(getContext().getResources().getColor(R.color.black));
            baseViewHolder.getView(R.id.orderNum).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.orderTime).setVisibility(View.GONE);
        }else {
            tvTime.setText( "时间");
            tvTime.setTextColor(Color.parseColor("#ababab"));
            baseViewHolder.getView(R.id.orderNum).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.orderTime).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.orderNum, houseInfoSubItem.number);
            baseViewHolder.setText(R.id.orderTime,houseInfoSubItem.time);

        }
        // isLastPosition is set outside this class; the background chosen from it decides whether
        // this row closes the group's shadow or continues it.
        LinearLayout linearLayout=   baseViewHolder.getView(R.id.llChild);
        if (houseInfoSubItem.isLastPosition) {
            linearLayout.setBackground(getContext().getResources().getDrawable(R.drawable.friendscloud_shadow_bottom_new));
        } else {
            linearLayout.setBackground(getContext().getResources().getDrawable(R.drawable.friendscloud_shadow_center));
        }

    }
}
