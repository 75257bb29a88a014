/*
 * Holds a single public image URL string, null until assigned.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class UploadCardImgBean {
    public String imgUrl;
}
