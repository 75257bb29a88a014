/*
 * Serializable detail of one feedback item: text fields, an int hasFeedBack flag defaulting to 0,
 * and imgList of image strings that stays null when unset.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.io.Serializable;
import java.util.List;

public class FeedBackInfoBean implements Serializable {

    public String feedBackId;
    public String cityBuildingProjectName;
    public String memberName;
    public String feedBackType;
    public String feedBackSource;
    public String feedBackContent;
    public String feedBackTime;
    public String memberMobile;
    public int hasFeedBack;
    public String followOperatorInfo;
    public List<String> imgList;
}
