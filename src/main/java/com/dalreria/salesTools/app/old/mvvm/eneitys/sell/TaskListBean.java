/*
 * Holds a total and a list of task entries; the total and each percentage are Strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class TaskListBean {

    /**
     * total : 3
     * list : [{"taskId":"xxx","title":"1","time":"2019-08-08 12:12","percentage":"0.23"},{"taskId":"xxx","title":"2","time":"2019-08-08 12:12","percentage":"0.3"},{"taskId":"xxx","title":"3","time":"2019-08-08 12:12","percentage":"0.22"}]
     */

    public String total;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * taskId : xxx
         * title : 1
         * time : 2019-08-08 12:12
         * percentage : 0.23
         */

        public String taskId;
        public String title;
        public String time;
        /**
         * The sample shows a fraction such as 0.23, so showing it as a percent means scaling by
         * 100, giving 23%.
         */
        public String percentage;
    }
}
