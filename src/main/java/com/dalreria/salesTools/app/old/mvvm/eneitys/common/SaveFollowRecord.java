package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

 /**
  * Follow-record payload. myTradeId and visitorsNum are boxed, so either may be null.
  */
 public class  SaveFollowRecord {

    /**
     * infoStatus : string
     * myTradeId : 0
     * followContent : string
     * visitorsNum : 0
     * imgUrl : string
     * followType : string
     * sellCustomArchivesIds : string
     * archivesName : string
     */

    public String infoStatus;
    public Integer myTradeId;
    public String followContent;
    public Integer visitorsNum;
    public String imgUrl;
    public String followType;
    public String sellCustomArchivesIds;
    public String archivesName;
}
