/*
 * Customer row; sellCustomArchivesId and archivesListFlag are not in the sample keys above, so
 * archivesListFlag is false unless set.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

public class CustomListBean {
    /**
     * customName : string
     * customTel : string
     * customStatus : 0
     * headImgUrl : string
     */

    public String customName;
    public String customTel;
    public int customStatus;
    public String headImgUrl;
    public String sellCustomArchivesId;
    public boolean archivesListFlag;

}
