/*
 * Holds a count, an annotation text and a list of ReferralClientBean entries that stays null until
 * assigned.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

/**
 * @Describe 意向带看中
 */

public class ReferralIntentionBean {


    /**
     * number : 1
     */

    public int number;
    public String annotation;
    public List<ReferralClientBean> intentionCustomList;


}
