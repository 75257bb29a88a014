/*
 * Holds the assignment settings in three groups: by group, by operator and manual. Each group has
 * a selTypeFlag and a name. In the sample, 1 marks the selected group and -1 the others, and
 * DetailListBean uses selDataFlag the same way for its options. The operator group nests one
 * option list per agent.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class DistributionSettingBean {

    /**
     * groupMap : {"selTypeFlag":1,"typeName":"分组分配","detailList":[{"resultId":1,"idName":"配置文件","selDataFlag":1},{"resultId":2,"idName":"系统智能分配","selDataFlag":-1}]}
     * manualMap : {"selTypeFlag":-1,"typeName":"手工分配","detailList":[]}
     */

    public GroupMapBean groupMap;
    public OperatorMapBean operatorMap;
    public ManualMapBean manualMap;

    public class GroupMapBean {
        /**
         * selTypeFlag : 1
         * typeName : 分组分配
         * detailList : [{"resultId":1,"idName":"配置文件","selDataFlag":1},{"resultId":2,"idName":"系统智能分配","selDataFlag":-1}]
         */

        public int selTypeFlag;
        public String typeName;
        public List<DetailListBean> detailList;

    }

    public class OperatorMapBean {
        /**
         * selTypeFlag : -1
         * typeName : 经纪人分配
         */

        public int selTypeFlag;
        public String typeName;
        public List<DataListBeanX> dataList;

        /**
         * A per-agent entry that reuses DetailListBean for its options.
         */
        public class DataListBeanX {
            /**
             * agentId : 1
             */

            public String agentName;
            public int agentId;
            public List<DetailListBean> detailList;

        }
    }

    public class ManualMapBean {
        /**
         * selTypeFlag : -1
         * typeName : 手工分配
         * detailList : []
         */

        public int selTypeFlag;
        public String typeName;
        /**
         * A wildcard list; the sample shows it empty, so no element type is fixed here.
         */
        public List<?> detailList;

    }

    /**
     * Static, unlike the other nested types, so it can be created without an enclosing
     * DistributionSettingBean.
     */
    public static class DetailListBean {
        /**
         * resultId : 1
         * idName : 配置文件
         * selDataFlag : 1
         */

        public String idName;
        public int resultId;
        public int selDataFlag;
    }
}
