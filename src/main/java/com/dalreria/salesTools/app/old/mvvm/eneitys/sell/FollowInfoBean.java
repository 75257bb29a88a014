/*
 * Serializable follow-up record: an int id, time, operator and content text, plus image strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.io.Serializable;
import java.util.List;

public class FollowInfoBean implements Serializable {

    public int worksheetFollowId;
    public String followTime;
    public String followOperatorInfo;
    public String followContent;
    public List<String> imgList;
}
