/*
 * Supplies the footer row of node adapters under view type 2; its layout needs no data, so binding
 * does nothing.
 */
package com.renlalio.app.friendscloud.app.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;

public class FooterNodeProvider extends BaseNodeProvider {
    /**
     * Must equal the type that the adapter's getItemType returns for FooterNode.
     */
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_view_redistribute_footer;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {

    }
}
