/*
 * Member suggestion and complaint entries, with a time label and a list of search terms.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class ComplainAndAvisoryDetailBean {


    public String timeShowStr;
    public List<DataListBean> dataList;
    public List<String> searchList;


    public class DataListBean {

        public String memberName;
        public String memberTel;
        public String dateTime;
        /**
         * type is text, so compare it against "1" or "2" as strings, not as ints.
         */
        public String type;//1-建议  2-投诉
        public String content;
    }
}
