/*
 * Holds two int counts that default to 0 and a list of contact rows. This ListInfoBean is its own
 * type, with scanTime but no coinFlag.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class WeChatRelationMoneyBean {
    public int customTotal;
    public int waitCustomTotal;
    public List<ListInfoBean> listInfo;

    public static class ListInfoBean {
        public String openId;
        public String nickName;
        public String subscribeTime;
        public String mobile;
        public String scanTime;
        public String headImgUrl;
    }
}
