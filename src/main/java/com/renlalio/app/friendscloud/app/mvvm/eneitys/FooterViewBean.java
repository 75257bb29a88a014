/*
 * A node type with no fields whose getChildNode returns null, so it has no children.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FooterViewBean extends BaseNode {


    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
