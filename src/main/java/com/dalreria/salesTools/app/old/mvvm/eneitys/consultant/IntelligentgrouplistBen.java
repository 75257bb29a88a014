/*
 * Holds an annotation, boxed counts for groups A to D that stay null when unset, and the group's
 * customer list.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class IntelligentgrouplistBen {

    public String annotation;
    public Integer ACount;
    public Integer DCount;
    public Integer BCount;
    public Integer CCount;
    public List<CustomListBean> groupList;


}
