/*
 * Builds a tree list adapter that maps each node class to a view type. The three registered
 * providers declare the matching types: headers 0, placed full span, child rows 1, and the footer
 * 2.
 */
package com.renlalio.app.friendscloud.app.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseInfoMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseInfoSubItem;

import java.util.List;

public class BuyHouseInfoAdapter extends BaseNodeAdapter {

    public BuyHouseInfoAdapter() {
        addFullSpanNodeProvider(new BuyhouseInfoHeaderProvider());
        addNodeProvider(new BuyhouseInfoChildProvider());
        addFooterNodeProvider(new FooterNodeProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode item = data.get(position);

        if (item instanceof HouseInfoMainItem) {
            return 0;
        } else if (item instanceof HouseInfoSubItem) {
            return 1;
        } else if (item instanceof FooterNode) {
            return 2;
        }
        // Any other node class gets -1, which none of the registered providers declares.
        return -1;
    }
}
