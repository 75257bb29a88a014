/*
 * Serializable progress record for one referral, holding customer and failure text, an adviser
 * sub-object and an ordered list of progress steps, all behind plain getters and setters. The
 * outer SUCCESS and FAILED constants name values for isfail, and ProgresslistBean declares its own
 * constants for each step's progressstatus.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.List;

/**
 * des 带看进展实体
 */
public class ReferralDetailWrap implements Serializable {


    /**
     * content : 带看信息信息带看信息带看信息带看信息
     * isfail : 0
     * source : 分享
     * img :
     * failcontent : 失败原因
     * customname : 客户姓名
     * adviser : {"customname":"置业顾问姓名","buildprojectname":"所在分队"}
     * progresslist : [{"progressstatus":1,"progresscontent":"录入带看进展","progresstime":"2019-09-18 15:22"},{"progressstatus":1,"progresscontent":"提交带看申请","progresstime":"2019-09-18 15:22"}]
     */


    public static final int SUCCESS = 1; //成功
    /**
     * Here SUCCESS is 1 and FAILED is 0, but in ProgresslistBean SUCCESS is 1 and FAILED is 2.
     * Read a value against the constants of the class it belongs to.
     */
    public static final int FAILED = 0;  //失败
    private String content;
    /**
     * An int code, not a boolean; if never assigned it stays 0, the same value as the outer
     * FAILED.
     */
    private int isfail;
    private String source;
    private String customtel;
    private String img;
    private String failcontent;
    private String customname;
    /**
     * getAdviser returns null until setAdviser is called, so check it before reading adviser
     * fields.
     */
    private AdviserBean adviser;
    /**
     * getProgresslist returns the stored list reference itself, so changes made through it show up
     * in this object; it is null until set.
     */
    private List<ProgresslistBean> progresslist;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsfail() {
        return isfail;
    }

    public void setIsfail(int isfail) {
        this.isfail = isfail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCustomtel() {
        return customtel;
    }

    public void setCustomtel(String customtel) {
        this.customtel = customtel;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFailcontent() {
        return failcontent;
    }

    public void setFailcontent(String failcontent) {
        this.failcontent = failcontent;
    }

    public String getCustomname() {
        return customname;
    }

    public void setCustomname(String customname) {
        this.customname = customname;
    }

    public AdviserBean getAdviser() {
        return adviser;
    }

    public void setAdviser(AdviserBean adviser) {
        this.adviser = adviser;
    }

    public List<ProgresslistBean> getProgresslist() {
        return progresslist;
    }

    public void setProgresslist(List<ProgresslistBean> progresslist) {
        this.progresslist = progresslist;
    }

    /**
     * Keeps its own customtel, customname and buildprojectname. The first two share names with
     * outer fields but are stored separately, so setting one does not change the other.
     */
    public static class AdviserBean {
        /**
         * customname : 置业顾问姓名
         * buildprojectname : 所在分队
         */

        private String customtel;
        private String customname;
        private String buildprojectname;


        public String getCustomtel() {
            return customtel;
        }

        public void setCustomtel(String customtel) {
            this.customtel = customtel;
        }

        public String getCustomname() {
            return customname;
        }

        public void setCustomname(String customname) {
            this.customname = customname;
        }

        public String getBuildprojectname() {
            return buildprojectname;
        }

        public void setBuildprojectname(String buildprojectname) {
            this.buildprojectname = buildprojectname;
        }
    }

    /**
     * One step of the progress list. progressstatus uses UN_EXECUTED 0, SUCCESS 1 and FAILED 2, so
     * a step whose status was never set reads as 0, the UN_EXECUTED value.
     */
    public static class ProgresslistBean {
        /**
         * progressstatus : 1
         * progresscontent : 录入带看进展
         * progresstime : 2019-09-18 15:22
         */
        public static final int UN_EXECUTED = 0;   //未执行
        public static final int SUCCESS = 1;   //已完成
        public static final int FAILED = 2;   //失败
        private int progressstatus;
        private String progresscontent;
        /**
         * Kept as the text received, a date and minute string in the sample, and never parsed
         * here.
         */
        private String progresstime;

        public int getProgressstatus() {
            return progressstatus;
        }

        public void setProgressstatus(int progressstatus) {
            this.progressstatus = progressstatus;
        }

        public String getProgresscontent() {
            return progresscontent;
        }

        public void setProgresscontent(String progresscontent) {
            this.progresscontent = progresscontent;
        }

        public String getProgresstime() {
            return progresstime;
        }

        public void setProgresstime(String progresstime) {
            this.progresstime = progresstime;
        }
    }
}
