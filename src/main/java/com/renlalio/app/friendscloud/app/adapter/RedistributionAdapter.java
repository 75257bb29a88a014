/*
 * Tree adapter for redistribution: agent header nodes expand into operator nodes, followed by a
 * footer node, each drawn by its own provider.
 */
package com.renlalio.app.friendscloud.app.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionMainItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionSubItem;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode;

import java.util.List;

public class RedistributionAdapter extends BaseNodeAdapter {
    /**
     * Public so callers can read the chosen operator from its checkdata.
     */
    public RedistributionChildProvider childProvider;

    public RedistributionAdapter() {
        super();
        childProvider = new RedistributionChildProvider();
        // Header rows span the full row width.
        addFullSpanNodeProvider(new RedistributionProvider());
        addNodeProvider(childProvider);
        addFooterNodeProvider(new FooterNodeProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof DistributionMainItem) {
            return 0;
        } else if (node instanceof DistributionSubItem) {
            return 1;
        } else if (node instanceof FooterNode) {
            return 2;
        }
        return -1;
    }

}
