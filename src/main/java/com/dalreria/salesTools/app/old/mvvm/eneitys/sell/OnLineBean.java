/*
 * Online customer page data: headline counts kept as strings, a prompt, and a list of member
 * entries. Each MemberListBean also carries isChecked, a boolean that starts false, alongside the
 * identifiers and links for that member.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class OnLineBean {

    public String timeShowStr;
    public String prompt;
    public String browseCount;//本月浏览量（次）
    public String noFileCount;//无备注数量
    public String shareCustomCount;//分享客户数
    public String buildBookTotal;//自然到访数（次）
    public List<MemberListBean> memberList;

    public static class MemberListBean {
        public int inputFlag;//是否补充无备注（0：否；1：是；
        public String headImgUrl;//头像
        public String readTotal;//浏览量
        public String src;//来源
        public String shareText;//分享文案
        public String distributionTime;//分配时间
        public String lastTime;//最近一次来源
        public String httpUrl;//跳转地址
        public String nickName;//昵称
        public boolean isChecked;//是否选中
        public String inputDetail;
        public String memberTel;
        /**
         * Identifiers are strings here, including sellCustomArchivesId, which CustomScoreBean
         * holds as an int.
         */
        public String sellCustomArchivesId;
        public String openId;
        public String userUnionid;
        public String customerDistributionId;
        public String fissionUrl;
    }
}
