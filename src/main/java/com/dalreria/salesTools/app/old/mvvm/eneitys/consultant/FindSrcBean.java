/*
 * Pairs a type string with a list of channel id and name entries.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class FindSrcBean {

    public String type;
    public List<ListBean> dataList;

    public static class ListBean {

        public String channelId;
        public String channelName;



    }
}
