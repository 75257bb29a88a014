/*
 * Holds one ranking result as plain data: a display string for the time period plus two lists
 * whose entries share the nested row type. Every value, including counts, rates and money figures,
 * is kept as a String, so any arithmetic or sorting needs parsing by the caller. The class has no
 * logic: getters and setters only read and write fields, with no copying, validation or defaults,
 * so an unset field reads as null.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

/**
 * Mutable bean with no declared constructor, so Java supplies a public no-argument one and every
 * field starts as null.
 */
public class PersonalRankingDetailBean {
    /**
     * timeShowStr is stored and returned exactly as given; nothing here parses or formats it.
     */
    private String timeShowStr;
    /**
     * pageList and operatorRank share the PageListBean element type, so any column added to the
     * row class becomes available in both lists.
     */
    private List<PageListBean> pageList;
    private List<PageListBean> operatorRank;

    public String getTimeShowStr() {
        return timeShowStr;
    }

    public void setTimeShowStr(String timeShowStr) {
        this.timeShowStr = timeShowStr;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean; the result is null until a list has been assigned.
     */
    public List<PageListBean> getPageList() {
        return pageList;
    }

    /**
     * Stores the reference as given, so a later change to the caller's list shows through
     * getPageList, and passing null clears the field.
     */
    public void setPageList(List<PageListBean> pageList) {
        this.pageList = pageList;
    }

    /**
     * Same sharing rule as getPageList: the live operatorRank list is returned, or null when none
     * was assigned.
     */
    public List<PageListBean> getOperatorRank() {
        return operatorRank;
    }

    public void setOperatorRank(List<PageListBean> operatorRank) {
        this.operatorRank = operatorRank;
    }

    /**
     * Non-static inner class, so a row can only be created against an enclosing
     * PersonalRankingDetailBean instance, for example outer.new PageListBean(), and each row keeps
     * a hidden reference to that outer object.
     */
    public class PageListBean {
        /**
         * Identity columns of a row; both are plain strings, and nothing checks that the id and
         * the name agree.
         */
        private String agentOperatorId;
        private String agentOperatorName;
        /**
         * name is kept separate from agentOperatorName, and nothing here links the two.
         */
        private String name;
        /**
         * Uncommented metric columns are Strings like all the others, so a count arrives and
         * leaves as text, and an empty or non-numeric string is passed on unchanged.
         */
        private String customIntegrity;
        private String totalSecondNum;
        private String totalNegativeNum;
        private String totalCallVisit;
        private String totalSubcribeNum;
        private String totalCustomArchives;
        private String contractSet;
        private String contractMoney;
        private String subMoney;
        private String subSet;
        private String totalScore;
        private String totalPhoneCheck;
        private String onlineCustomNum;
        private String onlineNum;//好友云线上跟进次数
        private String customNum;//参与客户数
        private String replyNum;//客户回复数
        /**
         * Rates and ratios are text as well, so a caller comparing two rows by rate must parse
         * both values first.
         */
        private String replyRate;//回复率
        private String totalCallVisitExt;//实际拜访次数
        private String scorePercent;//评分占比
        private String workWechatNum;//企微跟进次数
        private String workWechatRate;//企微跟进占比
        private String secondFollowRate;//二跟占比
        private String archivedRateTotal;//客户档案完整度总计
        /**
         * noArchivedTotal and canBeArchivedTotal are independent fields; nothing keeps them
         * consistent with archivedRateTotal or with each other.
         */
        private String noArchivedTotal;
        private String canBeArchivedTotal;//可归档/待归档数
        private String shareTotal;//分享数
        private String browseTotal;//浏览数
        private String archivesTotal;//客户档案
        private String visitorTotal;//访客数量
        /**
         * onlineReplyNum is separate from replyNum, and the bean never derives one from the other.
         */
        private String onlineReplyNum;

        /**
         * The accessors below do not follow the field declaration order; each one directly reads
         * or writes the field named in it.
         */
        public String getOnlineReplyNum() {
            return onlineReplyNum;
        }

        public void setOnlineReplyNum(String onlineReplyNum) {
            this.onlineReplyNum = onlineReplyNum;
        }

        public String getVisitorTotal() {
            return visitorTotal;
        }

        public void setVisitorTotal(String visitorTotal) {
            this.visitorTotal = visitorTotal;
        }

        public String getAgentOperatorName() {
            return agentOperatorName;
        }

        public void setAgentOperatorName(String agentOperatorName) {
            this.agentOperatorName = agentOperatorName;
        }

        public String getShareTotal() {
            return shareTotal;
        }

        public void setShareTotal(String shareTotal) {
            this.shareTotal = shareTotal;
        }

        public String getBrowseTotal() {
            return browseTotal;
        }

        public void setBrowseTotal(String browseTotal) {
            this.browseTotal = browseTotal;
        }

        public String getArchivesTotal() {
            return archivesTotal;
        }

        public void setArchivesTotal(String archivesTotal) {
            this.archivesTotal = archivesTotal;
        }

        public String getCanBeArchivedTotal() {
            return canBeArchivedTotal;
        }

        public void setCanBeArchivedTotal(String canBeArchivedTotal) {
            this.canBeArchivedTotal = canBeArchivedTotal;
        }

        public String getNoArchivedTotal() {
            return noArchivedTotal;
        }

        public void setNoArchivedTotal(String noArchivedTotal) {
            this.noArchivedTotal = noArchivedTotal;
        }

        public String getArchivedRateTotal() {
            return archivedRateTotal;
        }

        public void setArchivedRateTotal(String archivedRateTotal) {
            this.archivedRateTotal = archivedRateTotal;
        }

        public String getWorkWechatNum() {
            return workWechatNum;
        }

        public void setWorkWechatNum(String workWechatNum) {
            this.workWechatNum = workWechatNum;
        }

        public String getWorkWechatRate() {
            return workWechatRate;
        }

        public void setWorkWechatRate(String workWechatRate) {
            this.workWechatRate = workWechatRate;
        }

        public String getSecondFollowRate() {
            return secondFollowRate;
        }

        public void setSecondFollowRate(String secondFollowRate) {
            this.secondFollowRate = secondFollowRate;
        }

        public String getOnlineCustomNum() {
            return onlineCustomNum;
        }

        public void setOnlineCustomNum(String onlineCustomNum) {
            this.onlineCustomNum = onlineCustomNum;
        }

        public String getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(String onlineNum) {
            this.onlineNum = onlineNum;
        }

        public String getCustomNum() {
            return customNum;
        }

        public void setCustomNum(String customNum) {
            this.customNum = customNum;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }

        public String getReplyRate() {
            return replyRate;
        }

        public void setReplyRate(String replyRate) {
            this.replyRate = replyRate;
        }

        public String getTotalCallVisitExt() {
            return totalCallVisitExt;
        }

        public void setTotalCallVisitExt(String totalCallVisitExt) {
            this.totalCallVisitExt = totalCallVisitExt;
        }

        public String getScorePercent() {
            return scorePercent;
        }

        public void setScorePercent(String scorePercent) {
            this.scorePercent = scorePercent;
        }

        public String getContractSet() {
            return contractSet;
        }

        public void setContractSet(String contractSet) {
            this.contractSet = contractSet;
        }

        public String getContractMoney() {
            return contractMoney;
        }

        public void setContractMoney(String contractMoney) {
            this.contractMoney = contractMoney;
        }

        public String getSubMoney() {
            return subMoney;
        }

        public void setSubMoney(String subMoney) {
            this.subMoney = subMoney;
        }

        public String getSubSet() {
            return subSet;
        }

        public void setSubSet(String subSet) {
            this.subSet = subSet;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getCustomIntegrity() {
            return customIntegrity;
        }

        public void setCustomIntegrity(String customIntegrity) {
            this.customIntegrity = customIntegrity;
        }

        public String getTotalSecondNum() {
            return totalSecondNum;
        }

        public void setTotalSecondNum(String totalSecondNum) {
            this.totalSecondNum = totalSecondNum;
        }

        public String getTotalNegativeNum() {
            return totalNegativeNum;
        }

        public void setTotalNegativeNum(String totalNegativeNum) {
            this.totalNegativeNum = totalNegativeNum;
        }

        public String getTotalCallVisit() {
            return totalCallVisit;
        }

        public void setTotalCallVisit(String totalCallVisit) {
            this.totalCallVisit = totalCallVisit;
        }

        public String getTotalSubcribeNum() {
            return totalSubcribeNum;
        }

        public void setTotalSubcribeNum(String totalSubcribeNum) {
            this.totalSubcribeNum = totalSubcribeNum;
        }

        public String getTotalCustomArchives() {
            return totalCustomArchives;
        }

        public void setTotalCustomArchives(String totalCustomArchives) {
            this.totalCustomArchives = totalCustomArchives;
        }

        public String getAgentOperatorId() {
            return agentOperatorId;
        }

        public void setAgentOperatorId(String agentOperatorId) {
            this.agentOperatorId = agentOperatorId;
        }

        /**
         * Returns name as stored, possibly null; unlike ScoreDetailHelperBean.getName, no
         * empty-string fallback is applied here.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * totalPhoneCheck is read and written like every other column, as a String with no
         * conversion.
         */
        public String getTotalPhoneCheck() {
            return totalPhoneCheck;
        }

        public void setTotalPhoneCheck(String totalPhoneCheck) {
            this.totalPhoneCheck = totalPhoneCheck;
        }
    }
}
