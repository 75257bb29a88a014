/*
 * Holds a count, an int flag, a message and a list of customer entries whose type comes from the
 * consultant package.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

/**
 * desc :团队客户列表
 */
public class TeamCustomBean {

    /**
     * customInfoCount : 10
     * invalidManagerFlag : 1
     * msg : 成功
     * customInfoList :
     */

    public int customInfoCount;
    public int invalidManagerFlag;
    public String msg;
    public List<com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean> customInfoList;

}
