package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class ChaneelMessageListBean {

    /**
     * buildingProjectName : string
     * buildingProjectId : 0
     * typeList : [{"typeName":"string","number":0}]
     * time : M月d日 HH:mm
     * menuBusinessPath :
     */

    public String buildingProjectName;
    public int buildingProjectId;
    /**
     * time follows the pattern M月d日 HH:mm, so it carries no year.
     */
    public String time;
    public String menuBusinessPath;
    /**
     * typeList, like the other fields, is null until set.
     */
    public List<TypeListBean> typeList;

    public class TypeListBean {
        /**
         * typeName : string
         * number : 0
         */

        public String typeName;
        public int number;
    }
}
