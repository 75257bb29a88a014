/*
 * Public-string holder for a share payload: images, link, titles, phone, name and a Base64 QR
 * code.
 */
package com.dalreria.comm.library.entitys;

public class ShareNewWxBean {

    public String imgUrl;
    public String url;
    public String title;
    public String subTitle;
    public String tel;
    public String qrCodeImgBase64;
    public String name;
    public String activityPagePicUrl;
    public String headerImg;

}
