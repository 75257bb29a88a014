/*
 * Holds a total count and a list of pageBean rows in public fields that start null; totalNum is
 * stored separately from the list size.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class UnSignedSubscriptionDetailBean {


    public Integer totalNum;
    public List<pageBean> list;

    /**
     * Static nested row; isDrop is a boxed Integer and may be null.
     */
    public static class pageBean{

        public String customTel;
        public Integer isDrop;
        public String cleanId;
        public String customName;
        public String orderId;
        public String operatorTel;
        public String overdueSituation;
        public String operatorName;
    }

}
