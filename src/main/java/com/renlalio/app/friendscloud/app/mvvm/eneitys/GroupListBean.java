/*
 * A group name with an integer type, both set by the only constructor; getPickerViewText returns
 * the name.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

public class GroupListBean implements Serializable {

    public String groupName;
    public Integer groupType;

    public GroupListBean( String groupName, Integer groupType) {
        this.groupName = groupName;
        this.groupType = groupType;
    }


    public String getPickerViewText() {

        return groupName ;
    }
}
