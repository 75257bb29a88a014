/*
 * Holds customer archive lists with their count strings: incomplete archives, archives not
 * followed up in time, and a general info list, plus a message, title and rule text.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class ImperfectFileBean {

    public String infoCount;
    public String message;
    public String notPerfectCustomArchivesCount;
    public String notPromptlyFollowUpCustomArchivesCount;
    public String titleContent;
    public String explain;//规则说明
    public List<CustomListBean> info;
    public List<CustomListBean> notPerfectCustomArchivesList;
    public List<CustomListBean> notPromptlyFollowUpCustomArchivesList;

}
