package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import com.dalreria.salesTools.app.old.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One letter group of the adviser's phone book (adviser/mine/customphonebook): the group name, its
 * customers, and the search adapter the group list binds to it.
 */
public class GroupMsgBean {
    public String group;
    public List<CustomListBean> customList = new ArrayList<>();
    public transient FilterAdapter<CustomListBean> filterAdapter;
}
