/*
 * Plain record of four strings: a name, a phone, a creation time and a head image URL.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class NotAssociatedBean {
    public String archivesName;
    public String archivesTel;
    public String createTime;
    public String headImgUrl;

    public NotAssociatedBean() {
    }

}
