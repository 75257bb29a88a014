/*
 * Summary row of one feedback entry, with seekAnswer held as an int.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

public class FeedbackOldBean {

    public int memberSeekId;
    public String createTime;
    public String buildingProjectName;
    public String seekType;
    public String seekContent;
    public int seekAnswer;
}
