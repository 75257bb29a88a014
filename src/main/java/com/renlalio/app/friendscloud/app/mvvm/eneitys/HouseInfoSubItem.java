/*
 * Acts as a leaf node for a tree list adapter, holding one row of house info strings and a flag
 * that marks the last position.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class HouseInfoSubItem extends BaseNode {
    public String time;
    public String number;
    public String code;
    public String codeType;
    public String codeValue;
    public boolean isLastPosition=false;

    public HouseInfoSubItem() {
    }

    public HouseInfoSubItem( String time, String number, String code, String codeType, String codeValue) {

        this.time = time;
        this.number = number;
        this.code = code;
        this.codeType = codeType;
        this.codeValue = codeValue;
    }

    /**
     * Returns null because this node is a leaf with no children to expand.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
