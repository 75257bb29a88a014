/*
 * The three headline counts also found in OnLineBean, kept here as strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

public class OnLineHeadDataBean {


    /**
     * browseCount : 0
     * noFileCount : 0
     * shareCustomCount : 0
     */

    public String browseCount;
    public String noFileCount;
    public String shareCustomCount;
}
