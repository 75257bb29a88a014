/*
 * Holds work index data: a relate rate string, nested change-rate and subscription/contract
 * summaries, a notice message and a list of main index rows. All values are public fields with no
 * logic.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkingIndexBean;

import java.util.List;

public class WorkindexBen {

    public String relateRate;
    public ChangeRateBean changeRate;
    public SubAndContractMapBean subAndContractMap;
    /**
     * Element type is WorkingIndexBean.MainIndexBean from the sell package, not the MainIndexBean
     * nested below, so entries have that type's fields.
     */
    public List<WorkingIndexBean.MainIndexBean> mainIndex;
    public String noticeMsgForRelateRate;

    public static class ChangeRateBean {

        public String archivesToContractStr;
        public String archivesToSubStr;
    }

    public static class SubAndContractMapBean {

        public String totalSubMoney;
        public String totalSubNum;
        public String totalSubArea;
        public String totalContractMoney;
        public String totalContractNum;
        public String totalContractArea;
    }

    /**
     * Not the element type of mainIndex above. Its count fields are boxed Integers that can be
     * null.
     */
    public static class MainIndexBean {

        public String archivesIntegrity;
        public String archivesIntegrityStr;
        public String archivesCheckedTotal;
        public Integer theNewVisitCount;
        public Integer totalSecondCount;
        public Integer archivesTotal;
        public Integer scanCount;
    }
}
