/*
 * Provides a footer row under view type 2 with an empty bind. It declares the same type as
 * FooterNodeProvider but inflates a different layout.
 */
package com.renlalio.app.friendscloud.app.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlalio.app.friendscloud.R;

public class FooterViewProvider extends BaseNodeProvider {


    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.friendscloud_footer_view;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {

    }


}
