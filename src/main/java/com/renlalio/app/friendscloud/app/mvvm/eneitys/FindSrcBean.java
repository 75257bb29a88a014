/*
 * Holds a discovery-source type and its channels, each with an id and a name as strings.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class FindSrcBean {

    /**
     * type : 1
     */

    public String type;
    public List<ListBean> dataList;

    public class ListBean {
        /**
         * channelId : 1
         */

        public String channelId;
        public String channelName;
    }
}
