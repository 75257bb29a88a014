/*
 * Holds a deal follow-up payload: a list of title entries and a list of reminder rows, each row
 * able to turn its numeric order type into a display label.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class DealFollowUpBean {

    public List<TitleBean> titleList;
    public List<remindListBean> dataList;

    public  class TitleBean {

        public String title;
        public String num;
        public String type;

    }

    public  class remindListBean {

        public String roomCode;
        public String seller;
        public int myTradeId;
        public int orderType;
        public String customerInfo;
        public String remind;
        public int isRemind;
        public int isRed;
        /**
         * Maps orderType 1, 2 and 3 to three fixed labels, and any other value, including the
         * default 0, falls to the fourth label, so it never returns null.
         */
        public String  orderTypeStr(){
            if (orderType==1)
                return "认筹";
            else  if (orderType==2)
                return "认购";
            else  if (orderType==3)
                return "签约";
            else
                return "交付";
        }

    }

}
