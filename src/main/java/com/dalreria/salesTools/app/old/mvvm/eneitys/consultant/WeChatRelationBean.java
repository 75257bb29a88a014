/*
 * Holds an int listTotal, kept apart from the list size, and an ArrayList of contact rows whose
 * int coinFlag defaults to 0.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.ArrayList;

public class WeChatRelationBean {
    public int listTotal;
    public ArrayList<ListInfoBean> listInfo;

    public static class ListInfoBean {
        public String nickName;
        public String headImgUrl;
        public String openId;
        public String subscribeTime;
        public String mobile;
        public int coinFlag;
    }
}
