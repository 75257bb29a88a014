/*
 * Serializable share data of several URL and text strings plus isSmallProgram and
 * smallRoutinePath; isSmallProgram is a plain boolean, so it reads false until set.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

/**
 * 分享图片实体
 **/
public class ShareMapBean implements Serializable {


    /**
     * httpUrl :
     * smallRoutineId : 1
     * description :
     * shareHttpUrl : 1
     * sharePicUrl :
     * shareTitle : 1
     */

    public String httpUrl;
    public String smallRoutineId;
    public String description;
    public String shareHttpUrl; // 海报分享
    public String sharePicUrl;
    public String shareTitle;
    public boolean isSmallProgram;
    public String smallRoutinePath;

}
