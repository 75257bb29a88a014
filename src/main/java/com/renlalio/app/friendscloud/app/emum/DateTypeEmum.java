/*
 * Date-range choices, each with a string code and a Chinese label; getFormt turns a code back into
 * a constant.
 */
package com.renlalio.app.friendscloud.app.emum;

public enum DateTypeEmum {
    YESTERDAY("YESTERDAY", "昨日"),
    TODAY("TODAY", "今日"),
    WEEK("WEEK", "本周"),
    DAY7("SEVENDAY", "近7天"),
    MONTH("MONTH", "本月"),
    DAY30("DAY30", "近30天"),
    YEAR("YEAR", "本年"),
    LASTWEEK("LASTWEEK", "上周"),
    LASTMONTH("LASTMONTH", "上月"),
    ALLTIME("ALLTIME", "全部时间");

    private DateTypeEmum(String ecode, String ename) {
        this.ecode = ecode;
        this.ename = ename;
    }

    private String ecode;
    private String ename;

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    /**
     * Matches on ecode, not on the constant name: "SEVENDAY" yields DAY7, while "DAY7" matches
     * nothing. Unknown codes and null fall back to MONTH, and a setEcode call changes what this
     * lookup finds.
     */
    public static DateTypeEmum getFormt(String ecode) {
        DateTypeEmum[] values = DateTypeEmum.values();
        for (DateTypeEmum type : values) {
            if (type.ecode.equals(ecode)) {
                return type;
            }
        }
        return MONTH;
    }
}
