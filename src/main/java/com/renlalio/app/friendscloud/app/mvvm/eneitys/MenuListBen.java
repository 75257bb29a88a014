/*
 * Holds one top menu entry: its key and name, a path with a flag telling business from web paths,
 * and flags for the red point and for permission.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

/**
 *
 * 系统顶部菜单list实体类
 */
public class MenuListBen implements Serializable {
    public String menuKey;
    public String menuName;
    /**0业务路径，1h5路径*/
    public Integer  webFlag;
    public String  menuBusinessPath;
    /**
     * 是否有红点（没有：0， 有：1）
     */
    public int redFlag;

    public String tipMsg;
    //0没有权限，1有权限
    public int subOpenFlag;

}
