/*
 * Holds activity counters as Strings plus four flag fields, and the is...Activity methods turn
 * each flag into a boolean.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import android.text.TextUtils;

public class ProcessIncentiveActivitiesBean {
    //浏览数
    public String exposureNumTotal;
    //访客数
    public String visitorsNumTotal;
    //参加数
    public String joinNum;

    //0否 1是  分享活动
    public String shareActivity;
    //点击次数
    public String activitiesBrowseNum;
    //参与数
    public String activitiesJoinNum;
    //分享数
    public String activitiesShareNum;
    //报名数
    public String activitiesSignUpNum;
    //活动数总计（注：分享活动中的点击次数、参与数、分享数为“总计”）：
    public String activitiesNumTotal;
    //0否 1是
    public String inviteActivity;
    //分享数
    public String inviteShareNum;
    //参与数
    public String inviteJoinNum;
    //注册数
    public String inviteRegisterNum;
    //0否 1是
    public String signUpActivity;
    //浏览数
    public String articleShareReadNum;
    //分享数
    public String articleShareNum;
    //参与数
    public String articleShareJoinNum;
    //报名数
    public String articleShareSignUpNum;
    //0否 1是
    public String recommendActivity;
    //推荐数
    public String recommendNum;
    //参与数
    public String recommendJoinNum;
    //到访数
    public String recommendArriveNum;


    /**
     * TextUtils.equals is null-safe, so a null flag gives false instead of throwing; only the
     * exact text "1" gives true, so "0", " 1" and "true" all give false.
     */
    public boolean isShareActivity() {
        return TextUtils.equals("1", shareActivity);
    }

    /**
     * Same rule for inviteActivity: "1" gives true, and null or any other text gives false.
     */
    public boolean isInviteActivity() {
        return TextUtils.equals("1", inviteActivity);
    }

    public boolean isSignUpActivity() {
        return TextUtils.equals("1", signUpActivity);
    }

    public boolean isRecommendActivity() {
        return TextUtils.equals("1", recommendActivity);
    }
}
