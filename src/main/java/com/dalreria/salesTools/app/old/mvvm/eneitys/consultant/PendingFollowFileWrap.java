/*
 * Serializable wrapper of two int counts and a list of CustomListBean rows.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 待跟进的档案列表
 */

public class PendingFollowFileWrap implements Serializable {

    /**
     * customCount : 28
     * otherCount : 11
     */

    public int otherCount;    //另选购中的数量
    public int customCount;

    /**
     * Starts as an empty ArrayList rather than null, so reading it before it is filled gives an
     * empty list.
     */
    public List<CustomListBean> customList = new ArrayList<>();



}
