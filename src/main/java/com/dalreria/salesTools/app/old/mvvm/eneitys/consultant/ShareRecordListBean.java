/*
 * Serializable class with no fields, only a no-argument constructor.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

/**
 * @Describe 分享记录好友列表
 **/
public class ShareRecordListBean implements Serializable {



    public ShareRecordListBean() {
    }

}
