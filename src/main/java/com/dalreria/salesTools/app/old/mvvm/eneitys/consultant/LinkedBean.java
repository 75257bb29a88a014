/*
 * One related customer: archive id, name, phone and head image, next to an external user's name,
 * phone and head image.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class LinkedBean {

    public String archivesName;
    public String sellCustomArchivesId;
    public String corpExternalUserHeadUrl;
    public String corpExternalUserTel;
    public String archivesTel;
    public String headImgUrl;
    public String corpExternalUserName;


}
