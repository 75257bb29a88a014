/*
 * Shared constants held as interface fields, so every field is implicitly public, static and
 * final. String members are keys that must match exactly wherever they are read. Int members are
 * request or result codes, so each should stay distinct from the others.
 */
package com.dalreria.salesTools.app.old.common;

public interface JConstant {

	String HTTPURL = "httpurl";
	String SHATETYPE = "shareType";
	String EXTRA_FRAGMENT = "fragmentName";//跳转fragment的父类
	/**
	 * The interval is 1000 in whatever unit the caller's timing uses.
	 */
	int INTERVAL = 1000;//防止重复点击时间间隔
	int MIN_PAGE_ROWS = 20;
	int MAX_PAGE_ROWS = 20;
	String CLIENT = "client";
	String ESTATE = "estate";//楼盘id
	String CREATE_TYPE = "createType";
	String filter = "filter";

	String idealAreaList = "idealAreaList";
	int idealAreaResult = 133;
	String idealOtherList = "idealOtherList";
	int idealOtherResult = 129;
	String intendHouseTypeList = "intendHouseTypeList";
	int intendHouseTypeResult = 132;
	String intendPriceTotalList = "intendPriceTotalList";
	int intendPriceTotalResult = 134;
	String propertyTypeList = "propertyTypeList";
	int propertyTypeResult = 130;
	//微信好友判断
	int wechatRelation = 128;
	//微信好友判断
	String WECHAT_RELATION = "wechatRelation";
	String SCHEMA = "YOUR_WEWORK_SCHEMA";
	String AGENTID = "YOUR_WEWORK_AGENT_ID";
	String APPID = "YOUR_WECHAT_APP_ID";

	//查重结果key
	int findSrcResult = 131;

	/**
	 * The decimal codes here (112 and 128 to 147) do not collide with the hexadecimal block below.
	 */
	int getchannel = 137;
	// 新建跟进
	int newFollow = 0x100;
	//修改误判
	int editFile = 0x101;
	//验证为真实客户
	int verifyTruth = 0x102;
	//筛选渠道
	int filterChannel = 0x103;
	//客户评分
	int markScore = 0x104;
	//分配
	int alotCustom = 0x105;
	//放弃跟进
	int giveUpFollow = 0x106;

	int getReservationRemind = 145;

	int REMARKS_RESULT = 146;

	int compareProductListResult = 147;
	//咨询记录返回
	int archiveResult = 136;

	int guestResult = 112;

	//广告渠道筛选key
	int getchannelList = 144;
	/**
	 * 0x110 is 272, just above the 256 to 262 block.
	 */
	int filterShare = 0x110;

	// ================客户分析=================
	//客户抗性
	String customerResistanceList = "customerResistance";
	/**
	 * The codes 2081 and 2082 lie far above every other code in this interface.
	 */
	int customerResistanceResult = 2081;
	//客户认可点
	String customerRecongnitionPointList = "customerRecongnitionPoint";
	int customerRecongnitionPointResult = 2082;
	//对比竞品
	String compareProductList = "compareProductListList";



}
