/*
 * Holds the result of confirming a building: the project name, the menu entries the user may see
 * and a flag field. The nested menu type keeps each entry's key, label, icon path, business path
 * and an int web flag. The outer fields are read and written through accessors, except
 * workWechatFlag, which is public.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class SureBuildingBean {
    private String buildingProjectName;//楼盘项目名
    /**
     * Null until it is set or filled when the object is built. The getter returns this same list
     * object, so changes made by a caller show up here.
     */
    private List<MenusPowerBean> menusPower;
    /**
     * Public and without accessors, unlike the two fields above, so it is read and written
     * directly.
     */
    public int workWechatFlag;


    public String getBuildingProjectName() {
        return buildingProjectName;
    }

    public void setBuildingProjectName(String buildingProjectName) {
        this.buildingProjectName = buildingProjectName;
    }

    public List<MenusPowerBean> getMenusPower() {
        return menusPower;
    }

    public void setMenusPower(List<MenusPowerBean> menusPower) {
        this.menusPower = menusPower;
    }

    /**
     * A non-static inner class: each instance is tied to an enclosing SureBuildingBean and cannot
     * be created without one.
     */
    public class MenusPowerBean {
        private String menuBusinessPath;
        /**
         * Kept as a plain int, so it reads as 0 when no value was given. The code here gives no
         * meaning to its values.
         */
        private int webFlag;
        private String menuIconPath;
        private String menuKey;
        private String menuName;

        public String getMenuBusinessPath() {
            return menuBusinessPath;
        }


        public void setMenuBusinessPath(String menuBusinessPath) {
            this.menuBusinessPath = menuBusinessPath;
        }

        public int getWebFlag() {
            return webFlag;
        }

        public void setWebFlag(int webFlag) {
            this.webFlag = webFlag;
        }

        public String getMenuIconPath() {
            return menuIconPath;
        }

        public void setMenuIconPath(String menuIconPath) {
            this.menuIconPath = menuIconPath;
        }

        public String getMenuKey() {
            return menuKey;
        }

        public void setMenuKey(String menuKey) {
            this.menuKey = menuKey;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }
    }
}
