/*
 * One warning message entry: push content, project and building names, a business path, a time
 * string and two Integer flags that may be null.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class WarningMessageListBean {

    public Integer isBokerageWarning;
    public String businessPath;
    public Integer delFlag;
    public String projectInfoName;
    public String pushMsgContent;
    public String buildingProjectName;
    public String time;

}
