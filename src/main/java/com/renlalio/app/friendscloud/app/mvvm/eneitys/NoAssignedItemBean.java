/*
 * Holds one unassigned distributor row: a selection state for the list, WeChat identity, contact,
 * state code, time, link, and distributor id.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class NoAssignedItemBean {
    //是否选中
    public boolean isSelect;
    public String openid;
    public String headImgUrl;
    //用户状态(3:待核实;4:已确认)
    public String state;
    public String tel;
    public String nickName;
    public String createTime;
    public String httpUrl;
    //微信分销人Id
    public int wxCustomerDistributionId;
}
