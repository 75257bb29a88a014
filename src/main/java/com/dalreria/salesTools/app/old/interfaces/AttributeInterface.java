/*
 * Shared string keys and int request codes, exposed as implicit public static final interface
 * fields. Keys are compared as exact text, so changing a value breaks any sender or reader that
 * still uses the old string.
 */
package com.dalreria.salesTools.app.old.interfaces;

public interface AttributeInterface {
	String BUILD_INT = "BUILD_INT";
	String JPUSHDETILID = "jpushDetilId";
	String Remove_unread = "Remove_unread";
	String REFRESHTASK = "refreshTask";
	String REFRESHLIST = "RefreshList";
	String CLOSE_UP_DETAIL = "closeUpDetail";
	/**
	 * The value is CLOSE_UP_DETAIL's text plus "_custom", so the two keys never match each other.
	 */
	String CLOSE_CUSTOM_DETAIL = "closeUpDetail_custom";
	String CUSTOMERSURE = "customersure";
	String WXCODE = "WXCODE";
	String REFRESHORDER = "refreshorder";//订单下一条
	String ORDER_ID = "ORDER_ID";
	String REFRESHORDERDETAIL = "refreshorderdetail";//订单详情
	String REFRESHORDER_LIST = "refreshorderlist";//订单刷新列表
	String RefreshgetOverdueContractList = "RefreshgetOverdueContractList";
	//首页新房分销传递的KEY
	String revertRyShare = "revertRyShare";
	String RECORD_ID = "RECORD_ID";//创建客户时用
	String LOGINIM = "LOGINIM";//登录聊天用

	//订单列表筛选传递的KEY
	String filterKey = "customFilter";
	String custom = "custom";
	//是否转新房过来的数据
	String isTurnNew = "isTurnNew";
	//标识消息盒子传过来的intent的key值
	String conversation_result = "conversation_result";

	String msgCount = "msgCount";

	String MSGCOUNT = "MSGCOUNT";

	/**
	 * 0x200 and 0x201 are 512 and 513.
	 */
	int filterRequest = 0x200;

	int cityfilterRequest = 0x201;

	/**
	 * The value "FilterKey" differs from filterKey's "customFilter".
	 */
	String xgFilterKey = "FilterKey";
	String isReferralSuccess = "isReferralSuccess";
	String remind = "remind";

	String Page_resume = "Page_resume";
	String Update_tab_unrend = "Update_tab_unrend";
	String Update_im_unrend = "Update_im_unrend";

	/**
	 * 0x900 is 2304. This field differs from filterRequest only in its capital F.
	 */
	int FilterRequest = 0x900;
}
