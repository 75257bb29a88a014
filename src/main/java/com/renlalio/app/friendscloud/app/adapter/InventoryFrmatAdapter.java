/*
 * Binds stock report rows to a fixed item layout, one row per product type with its total count
 * and a formatted total area.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.widget.TextView;

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Stockproducttypereport;
import com.renlalio.app.friendscloud.app.utils.FormatScaleNumUtil;

import java.util.List;

public class InventoryFrmatAdapter extends CommonRecyclerAdapter<Stockproducttypereport> {

    /**
     * The layout is fixed here, so callers pass only the list.
     */
    public InventoryFrmatAdapter(List<Stockproducttypereport> list) {
        super(R.layout.friendscloud_item_inverntoryfrmat, list);
    }

    @Override
    protected void convert(ViewRecyclerHolder holder, Stockproducttypereport item) {
        TextView tvProductType = holder.getView(R.id.tv_productType);
        TextView tvTotalSet = holder.getView(R.id.tv_totalSet);
        TextView tvTotalArea = holder.getView(R.id.tv_totalArea);
        tvProductType.setText(item.productType);
        tvTotalSet.setText(String.valueOf(item.totalSet));
        // Only the first element of the array returned by the formatter is shown.
        tvTotalArea.setText(FormatScaleNumUtil.getFormatScaleNum(item.totalArea)[0]);

    }
}
