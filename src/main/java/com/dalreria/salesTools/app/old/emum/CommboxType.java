/*
 * Lists the option categories that back combo-box pickers. Each constant pairs a code, a display
 * label and a lookup key. formatKey turns a key string from the server back into a constant by
 * scanning values() in declaration order, and falls back to defaultList. The codes are not unique:
 * "1" is shared by three constants.
 */
package com.dalreria.salesTools.app.old.emum;

import org.prinolor.android.utils.RxDataTool;

public enum CommboxType {
	defaultList("-1","其他","default"),
	addressAreaList("1","居住区域","addressArea"),
	/**
	 * addressWorkList and wordAreaList both use key "workArea". Because it is declared first,
	 * addressWorkList is the one formatKey returns.
	 */
	addressWorkList("1","工作区域","workArea"),
	ageRangeList("2","年龄段","ageRange"),
	cardTypeList("3","证件类型","cardType"),
	HouseUseList("4","购房用途","houseUse"),
	idealAreaList("5", "需求面积", ""),
	idealOtherList("6", "关注点", ""),
	houseBoughtInfoList("7", "曾置业次数", "houseBoughtInfo"),
	intendHouseTypeList("8", "意向房型", ""),
	carsOwnCountList("9", "车辆保有量", "carsOwnCount"),
	intendPriceTotalList("10", "意向总价", ""),
	propertyTypeList("11", "意向物业", ""),
	homeTypeNameList("12", "家庭结构", "homeTypeName"),
	maritalStatuslList("13", "婚姻状况", "maritalStatus"),
	incomeLevelList("14", "家庭年收入", "incomeLevel"),
	follwUpStageList("15", "跟进阶段", "followUpStage"),
	wordAreaList("1", "工作区域", "workArea"),
	customerResistanceList("16", "客户抗性", "customerResistance"),
	customerRecongnitionPointList("17", "客户认可点", ""),
	buyQualificationsList("18", "购房资格", "buyQualifications"),
	compareProductList("19", "对比竞品", ""),
	workIdentyList("20", "职业身份", "vocationType"),
	belongIndustryList("21", "所属行业", "industry");

	/**
	 * Enum constants are process-wide singletons, so setEcode or setEname changes the value for
	 * every user. key has no setter, which keeps formatKey lookups fixed.
	 */
	private String ecode;
	private String ename;
	private String key;

	CommboxType(String ecode, String ename, String key) {
		this.ecode = ecode;
		this.ename = ename;
		this.key = key;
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

	//将后台返回的key,格式化为CommboxType类型,无匹配则返回CommboxType.defaultList
	public static CommboxType formatKey(String key) {
		// A key rejected by the null-string check skips the scan and returns defaultList directly.
		if (!RxDataTool.isNullString(key)) {
			for (CommboxType commboxType : CommboxType.values()) {
				// Every constant passes a non-null key, so this equals call cannot throw. For
				// example, "industry" returns belongIndustryList.
				if (commboxType.key.equals(key)){
					return commboxType;
				}
			}
		}
		return CommboxType.defaultList;
	}
}
