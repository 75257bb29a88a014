/*
 * One recent chat entry: project id and name, seller score, both user ids, the chat user's name
 * and head image, the last message and its long timestamp, an offline message count and a delete
 * flag.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class ImnearlistBean {

    public int building_project_id;
    public String seller_score;
    public String myUserCID;
    public String toUserCID;
    public String building_project_name;
    public String chatUserHead;
    public String chatUserName;
    public long lastMsgTimestamp;
    public String lastMsgContent;
    public int offlineMsgCount;
    public int group_is_del;


}
