/*
 * Pairs a count with a list of the consultant package's CustomListBean, not the common package's
 * class.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.call;

import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean;

import java.util.List;

public class CallRemindBean {

    /**
     * count : 0
     * phoneCallList : [CustomListBean]
     */

    public int count;
    public List<CustomListBean> phoneCallList;
}
