/*
 * Gathers a consultant's detail figures; most totals, rates and warnings are preformatted strings
 * and a few counts are ints. Nested BuildingShareDataBean, CustomScoreBean and
 * WorkingIndexBean.MainIndexBean entries supply share counts, score segments and main indexes.
 * There is no logic here, so whoever fills these fields does all formatting.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkingIndexBean;

import java.util.List;

public class ConsultDetailBean {

    public String totalSecondCount;
    public String satisfacteRate;
    public String contractWarn;
    public String satisfacteNoRate;
    public String totalContractArea;
    public String archivesToSubStr;
    public String archivesToContractStr;
    public String archivesCheckedTotal;
    public String totalSubArea;
    public int positiveCount;
    public BuildingShareDataBean buildingShareData;
    public String archivesTotal;
    public String totalContractMoney;
    public String totalContractNum;
    public String totalSubNum;
    /**
     * int fields such as jurisdictionFlag, positiveCount and replyCount read 0 when never set, so
     * a zero cannot be told apart from a missing value.
     */
    public int jurisdictionFlag;
    public String scanCount;
    public String archivesIntegrityStr;
    public String archivesIntegrity;
    public int negativeCount;
    public String replyRate;
    public String orderCount;
    public int replyCount;
    public String paymentWarn;
    public String average;
    public String totalSubMoney;
    public String theNewVisitCount;
    public List<CustomScoreBean> customScore;
    public  List<WorkingIndexBean.MainIndexBean>  mainIndex;

    public static class BuildingShareDataBean {

        public int visitCount;
        public int shareCount;
        public int browseCount;
    }

    public static class CustomScoreBean {

        public String color;
        public int data;
        public String text;
        /**
         * percent is a float stored separately from the percentStr text.
         */
        public float percent;
        public String textStr;
        public String percentStr;
    }
}
