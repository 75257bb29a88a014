/*
 * Pairs a list of column descriptors with a list of Sortbuildinglist rows; in the sample,
 * descriptor keys such as location and number match field names of Sortbuildinglist.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class SortBuildingListDataBean {

    /**
     * titleList : [{"fieldSort":1,"key":"location","text":"地点"},{"fieldSort":2,"key":"number","text":"楼盘数量"}]
     */

    public List<TitleListData> titleList;
    public List<Sortbuildinglist> dataList;

    public static class TitleListData {
        /**
         * fieldSort : 1
         * key : location
         * text : 地点
         */

        public int fieldSort;
        public String key;
        public String text;
    }
}
