/*
 * Serializable wrapper with channel and customer counts and a list of push message entries, each
 * with content, reason, time and detail id.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.List;

public class LossCustomerWrap implements Serializable {

    public int channeCount;
    public int customCount;
    public List<ListInfoBean> listInfo;

    public static class ListInfoBean {

        public String jpushMsgContent;
        public String time;
        public String jpushMsgReason;
        public int jpushDetilId;

        
    }
}
