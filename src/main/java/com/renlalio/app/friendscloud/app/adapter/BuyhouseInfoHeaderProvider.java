/*
 * Binds the group header rows of the house info list and keeps their summary in step with expand
 * and collapse. The header's numeric code picks the colour of its label and colour bar. An
 * expanded header shows its own values with a fold-up arrow, and a collapsed one summarises a
 * child row with a fold-down arrow. A header without children shows its own values and no arrow. A
 * click toggles the group through the adapter, then redraws the header.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseInfoMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseInfoSubItem;

public class BuyhouseInfoHeaderProvider extends BaseNodeProvider {

    /**
     * Indexed by code minus one, so code "1" takes the first colour and "5" the last; the array
     * has entries only for codes 1 to 5.
     */
    public  int[] colors= new int[]{R.color.friendscloud_houseinfo_color_1,R.color.friendscloud_houseinfo_color_2,R.color.friendscloud_houseinfo_color_3,R.color.friendscloud_houseinfo_color_4,R.color.friendscloud_houseinfo_color_5};

    public BuyhouseInfoHeaderProvider() {
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_item_buyhouse_info;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        HouseInfoMainItem entity= (HouseInfoMainItem) baseNode;
        TextView text=baseViewHolder.getView(R.id.tvStateName);
        text.setText(entity.codeType);
        text.setTextColor(getContext().getResources().getColor(colors[Integer.parseInt(entity.code)-1]));
        baseViewHolder.getView(R.id.colorView).setBackgroundColor(getContext().getResources().getColor(colors[Integer.parseInt(entity.code)-1]));
        if (entity.getChildNode() != null && entity.getChildNode().size() > 0) {
            if(entity.isExpanded()){
                setOpenState(baseViewHolder,entity);
            }else{
                setShrinkState(baseViewHolder,entity);
            }
        }else{
            baseViewHolder.setText(R.id.orderName,entity.childCodeValue);
            baseViewHolder.setText(R.id.orderNum, entity.number);
            baseViewHolder.setText(R.id.orderTime,entity.time);
            TextView tvStateName=baseViewHolder.getView(R.id.tvStateName);
            tvStateName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);//可设置图片的方向
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The adapter owns the insertion or removal of child rows. The header is then redrawn by
        // hand, and its look is chosen from the expanded flag as read after expandOrCollapse
        // returns.
        getAdapter().expandOrCollapse(position);
        HouseInfoMainItem entity= (HouseInfoMainItem) data;
        if (entity.getChildNode() != null && entity.getChildNode().size() > 0) {
            if(entity.isExpanded()){
                setShrinkState(helper,entity);

            }else{
                setOpenState(helper,entity);
            }
        }
    }
    /**
     * Shows the header's own childCodeValue, number and time, and switches the container to the
     * top-shadow background used while the children are listed below it.
     */
    private void setOpenState(BaseViewHolder baseViewHolder, HouseInfoMainItem entity){
        baseViewHolder.setText(R.id.orderName,entity.childCodeValue);
        baseViewHolder.setText(R.id.orderNum, entity.number);
        baseViewHolder.setText(R.id.orderTime,entity.time);
        LinearLayout linearLayout= baseViewHolder.getView(R.id.ll);
        linearLayout.setBackground(getContext().getResources().getDrawable(R.drawable.friendscloud_shadow_top));
        TextView tvStateName=baseViewHolder.getView(R.id.tvStateName);
        tvStateName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.friendscloud_fold_up,0);//可设置图片的方向

    }
    /**
     * The collapsed summary uses the last child, except when that child's code is "6" and there
     * are at least two children; then it uses the one before. For example, children with codes 3,
     * 4, 6 show the row for code 4, while a single "6" child is shown itself. Callers check for a
     * non-empty child list first, which the get call needs.
     */
    private void setShrinkState(BaseViewHolder baseViewHolder,HouseInfoMainItem entity){
        HouseInfoSubItem houseInfoSubItem=(HouseInfoSubItem)entity.getChildNode().get(entity.getChildNode().size()-1);
        if(houseInfoSubItem.code.equals("6")&&entity.getChildNode().size()>=2){
            houseInfoSubItem=(HouseInfoSubItem)entity.getChildNode().get(entity.getChildNode().size()-2);
        }
        baseViewHolder.setText(R.id.orderName,houseInfoSubItem.codeValue);
        baseViewHolder.setText(R.id.orderNum,houseInfoSubItem.number);
        baseViewHolder.setText(R.id.orderTime,houseInfoSubItem.time);
        LinearLayout linearLayout=   baseViewHolder.getView(R.id.ll);
        linearLayout.setBackground(getContext().getResources().getDrawable(R.drawable.friendscloud_shadow_no));
        TextView tvStateName=baseViewHolder.getView(R.id.tvStateName);
        tvStateName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.friendscloud_fold_down,0);//可设置图片的方向
    }
}
