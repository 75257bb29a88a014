/*
 * Flat customer archive row. Besides its data fields, it carries selection state in isChecked and
 * isCheckedBox and a CheckBox view reference.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import android.widget.CheckBox;

public class CustomListBean {

    public String openId;
    public String realName;
    public String tel;
    public String headImgurl;
    public String dealPrediction;
    public String dialingTime;
    public String archiveOperator;
    public String archivesCategory;
    public String archivesIntegrity;
    public String lastTimeDescript;
    public String noUpdateDays;
    public String phoneName;
    public String lostTime;
    public String archivesName;
    public int dealStatus;
    public boolean isCheckTrue;
    public String sellCustomArchivesId;
    public String dealStatusStr;
    public String createTime;
    public String lastFollowName;
    public long archivesTel;
    public int archivesSex;
    public String overdueTime;
    public String descript;
    public String archivesIntelligentClassification;
    public String archivesGroup;
    public String distributionTime;
    /**
     * headImgUrl and headImgurl are separate fields, since Java names are case-sensitive, and each
     * one is filled independently.
     */
    public String headImgUrl;
    public int isNewCustomPortraint;
    /**
     * Starts false explicitly; isCheckedBox has no initializer but also starts false as the
     * boolean default.
     */
    public boolean isChecked = false;
    public CheckBox checkItemBox;
    public boolean isCheckedBox;

}
