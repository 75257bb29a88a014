/*
 * Channel message settings: an int receive flag, per-menu authority entries and per-building
 * entries, each entry carrying a string status.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class ChannelMessageBean {

    public int isReceiveChannelMsg;
    public List<AuthoBean> authoritylist;
    public List<BuildBean> buildProjectIdlist;

    public class AuthoBean {

        public String menuName;
        public String menuKey;
        public String status;
    }

    public class BuildBean {

        public String buildingProjectId;
        public String buildingProjectName;
        public String status;
    }
}
