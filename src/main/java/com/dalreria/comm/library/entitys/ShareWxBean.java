/*
 * Serializable share payload of image URL, title, subheading and share address, filled by the
 * single constructor in that argument order.
 */
package com.dalreria.comm.library.entitys;

import java.io.Serializable;

public class ShareWxBean implements Serializable {

    public String imageUrl;
    public String title;
    public String subHeading;
    public String shareAddress;

    public ShareWxBean(String imageUrl, String title, String subHeading, String shareAddress) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subHeading = subHeading;
        this.shareAddress = shareAddress;
    }

}
