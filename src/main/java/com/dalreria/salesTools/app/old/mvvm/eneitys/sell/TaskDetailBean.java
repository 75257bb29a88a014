package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class TaskDetailBean {

    /**
     * task :
     * operators :
     */

    public TaskBean task;
    public List<OperatorsBean> operators;

    public static class TaskBean {

        /**
         * taskId : xxx
         * title : 呼叫目标
         * img : http://xxx.jpg
         * explain :通过点击客户一句话，使用外呼功能外呼
         * content : 任务内容
         * time : 2019-08-08
         */

        public String taskId;
        public String title;
        public String img;
        public String explain;
        public String content;
        public String time;
    }

    public static class OperatorsBean {
        /**
         * Defaults to true, so every operator starts selected. It is a Boolean object, so it can
         * also be set to null, and unboxing it then throws.
         */
        public Boolean isChecked = true;//当前job选中状态

        /**
         * operatorId : xxx
         * operatorName : yyy
         */

        public String operatorId;
        public String operatorName;
    }
}
