/*
 * Empty class with only a no-argument constructor; its instances carry no data.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

/**
 * 刷新动态列表
 **/
public class RefreshDynamicList {





    public RefreshDynamicList( ) {
    }

}
