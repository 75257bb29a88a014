/*
 * One menu entry: extension field, target path, key, name, open and show flags, tip message and
 * web flag, with every flag an int.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class MenuBean {
    public String extendField;
    //跳转路径
    public String menuBusinessPath;
    //菜单key
    public String menuKey;
    //菜单名称
    public String menuName;
    //是否开启
    public int isOpen;
    //是否显示
    public int isShow;
    //提示消息
    public String tipMsg;

    public int webFlag;

}
