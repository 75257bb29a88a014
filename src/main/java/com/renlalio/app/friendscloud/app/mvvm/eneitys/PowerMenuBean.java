/*
 * Describes one menu entry with its key, name, icon path, count and flags, plus a nested menuList
 * of MenuListBen children. Because it is Serializable, the MenuListBen elements must also be
 * serializable at runtime for Java serialization to succeed.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

public class PowerMenuBean implements Serializable {

    /**
     * menuKey : AGENT-ONLINE-VISITOR-MANAGEMENT
     * menuName : 线上访客管理
     * menuIconPath : aops/user
     * msgNum : 8
     * isOpen : 0
     * menuBusinessPath : highopenwebsite/china_index
     * webFlag : 1
     * menuList : [{"menuKey":"CUSTOMER-COUNSELLING","menuName":"客户咨询一览","menuIconPath":"chart list","msgNum":"13","menuBusinessPath":"onlconsultlist","webFlag":"0","isOpen":1},{"menuKey":"CUSTOMER-ACCOMPANY","menuName":"客户陪访一览","menuIconPath":"vertical align bottom","msgNum":"222","menuBusinessPath":"accompanyreserve","webFlag":"0","isOpen":1}]
     */

    public String menuKey;
    public String menuName;
    public String menuIconPath;
    /**
     * msgNum, isOpen and webFlag are ints, so unset values read as 0.
     */
    public int msgNum;
    public int isOpen;
    public String menuBusinessPath;
    public int webFlag;
    public List<MenuListBen> menuList;

}
