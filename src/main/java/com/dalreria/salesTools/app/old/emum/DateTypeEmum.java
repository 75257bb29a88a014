/*
 * Lists date-range choices, each with a request code and a display label. getFormt maps a code
 * back to its constant and defaults to MONTH.
 */
package com.dalreria.salesTools.app.old.emum;

public enum DateTypeEmum {
	YESTERDAY("YESTERDAY", "昨日"),
	TODAY("TODAY", "今日"),
	WEEK("WEEK", "本周"),
	/**
	 * The code is "SEVENDAY", not the constant name, so getFormt("DAY7") yields MONTH.
	 */
	DAY7("SEVENDAY", "近7天"),
	MONTH("MONTH", "本月"),
	DAY30("DAY30","近30天"),
	YEAR("YEAR", "本年"),
	LASTWEEK("LASTWEEK","上周"),
	LASTMONTH("LASTMONTH","上月"),
	ALLTIME("ALLTIME", "全部时间"),
	;

	private String ecode;
	private String ename;

	DateTypeEmum(String ecode, String ename) {
		this.ecode = ecode;
		this.ename = ename;
	}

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

	public static DateTypeEmum getFormt(String comboxTypeStr){
		for (DateTypeEmum comboboxType : values()) {
			// A null or unknown argument matches nothing and falls through to MONTH.
			if(comboboxType.ecode.equals(comboxTypeStr)){
				return comboboxType;
			}
		}
		return MONTH;
	}
}
