/*
 * Maps a numeric role code from login to a role name, two image values and a route path. getFormt
 * scans the constants for a matching code and falls back to DEFULT, whose empty path tells callers
 * that no main screen exists for the role.
 */
package com.dalreria.app.login.emum;

/**
 * 跳转到主界面角色信息
 */
public enum RoreType {
    /**
     * type=1  悦家销售
     * type=2  悦家友商
     * type=-1 无角色信息（默认处理）
     */
    YJSALES(1, "悦家销售", 0, 0, "/yjsales/main_activity"),
    FRIENDSCLOUD(2, "悦家友商", 0, 0, "/friendscloud/main_activity"),
    DEFULT(-1, "无角色信息", 0, 0, "");

    private int ecode;
    private String ename;
    private int head;
    private int bg;
    private String path;

    RoreType(int ecode, String ename, int head, int bg, String path) {
        this.ecode = ecode;
        this.ename = ename;
        this.path = path;
        this.head = head;
        this.bg = bg;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEname() {
        return ename;
    }

    public String getPath() {
        return path;
    }

    public int getHead() {
        return head;
    }

    public int getBg() {
        return bg;
    }

    /**
     * Linear search over values(): getFormt(2) returns FRIENDSCLOUD, while 0, 5 or any other
     * unlisted code returns DEFULT rather than null.
     */
    public static RoreType getFormt(int type) {
        for (RoreType entity : RoreType.values()) {
            if (entity.getEcode() == type) {
                return entity;
            }
        }
        return DEFULT;
    }


}
