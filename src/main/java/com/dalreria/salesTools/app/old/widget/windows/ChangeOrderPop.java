/*
 * Drop-down popup listing sort rules as radio rows, with one row checked by position. Clicking a
 * different row passes its adapter position and optionValue to changeeOrder, which subclasses
 * override to apply the sort. The boolean passed to the superclass reaches generateCustomView and
 * decides whether a default entry is prepended.
 */
package com.dalreria.salesTools.app.old.widget.windows;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SortrulesBen;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

/**
 * 排序选择弹框
 */

public class ChangeOrderPop extends TopPushPopupWindow<List<SortrulesBen>> {

    RecyclerView rv_desc;
    private CommonRecyclerAdapter<SortrulesBen> complainAdapter;
    /**
     * Adapter position of the checked row. It is compared against holder positions, so it counts
     * the prepended default entry when there is one.
     */
    private int positionCk = 0;

    public ChangeOrderPop(Activity activity, List<SortrulesBen> list,int position) {
        super(activity, list, true, true);
        positionCk = position;
    }

    public ChangeOrderPop(Activity activity, List<SortrulesBen> list,int position, boolean type) {
        super(activity, list, true, type);
        positionCk = position;
    }

    @Override
    protected View generateCustomView(List<SortrulesBen> list, boolean type) {
        // Inserts into the caller's own list, so every rule shifts down by one. For example, with
        // two rules, row 0 becomes the entry with an empty optionValue and the rules sit at 1 and
        // 2.
        if (type) {
            SortrulesBen ben = new SortrulesBen();
            ben.optionName = "默认排序";
            ben.optionValue = "";
            list.add(0,ben);
        }
        View view = View.inflate(bActivity, R.layout.yjsales_change_order, null);
        rv_desc = view.findViewById(R.id.rv_desc);
        rv_desc.setLayoutManager(new LinearLayoutManager(bActivity));
        complainAdapter = new CommonRecyclerAdapter<SortrulesBen>(bActivity, list, R.layout.yjsales_item_custom_fitlter) {
            @Override
            public void convert(ViewRecyclerHolder holder, SortrulesBen object) {
                RadioButton view = holder.getView(R.id.tv_optionName);
                view.setText(object.optionName);
                // Rows are recycled, so the checked state is set on every bind, not only on first
                // creation.
                view.setChecked(positionCk == holder.getAdapterPosition());

                view.setOnClickListener(view1 -> {
                    // A click on the already-checked row is ignored. positionCk itself is not
                    // changed here.
                    if (holder.getAdapterPosition()!=positionCk) {
                        changeeOrder(holder.getAdapterPosition(), object.optionValue);
                    }
                        });
            }
        };
        rv_desc.setAdapter(complainAdapter);
        complainAdapter.adaperNotifyDataSetChanged();
        return view;
    }

   /**
    * Does nothing by default, so picking a row has no effect unless a subclass overrides this.
    */
   protected void changeeOrder(int position,String key){

    }

}
