package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

//分佣系统设置界面
public class OnlineExcitationBean {
    /**
     * The four *Activity fields are ints and read 0 when unset. Every count is a String kept as
     * display text.
     */
    public int shareActivity;//分享-活动引流
    public String visitorsNumTotal;//访客数-总数
    public String activitiesNumTotal;//活动-总数

    public String exposureNumTotal;//曝光数-总数

    public String joinNum;//加入-加入数

    public String activitiesSignUpNum;//活动报名-报名数
    public String activitiesJoinNum;//活动参加-参加数
    public String activitiesShareNum;//活动分享-分享数
    public String activitiesBrowseNum;//活动浏览-浏览数

    public String inviteShareNum;//邀请-分享数
    public String inviteJoinNum;//邀请-加入数
    public String inviteRegisterNum;//邀请-注册数

    public String recommendNum;//推荐-推荐数
    public String recommendJoinNum;//推荐-加入数
    public String recommendArriveNum;//推荐-到访数

    public int signUpActivity;//报名-活动引流
    public int inviteActivity;//邀请-活动引流
    public int recommendActivity;//推荐-活动引流

    public String articleShareNum;//文章分享-分享数
    public String articleShareJoinNum;//文章分享-加入数
    public String articleShareSignUpNum;//文章分享-报名数
    public String articleShareReadNum;//文章分享-阅读数
}
