/*
 * Acts as an expandable top-level node for a tree list adapter, carrying house info fields and the
 * child nodes it shows when expanded.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class HouseInfoMainItem extends BaseExpandNode  {
    public String time;
    public String number;
    public String code;
    public String codeType;
    public String childCode;
    public String childCodeType;
    public String childCodeValue;

    public int Type =0;
    private List<BaseNode> childNode;
    /**
     * Keeps the given list as it is and starts collapsed, so the children stay hidden until the
     * node is expanded.
     */
    public HouseInfoMainItem(List<BaseNode> childNode) {
        this.childNode = childNode;
        setExpanded(false);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
