/*
 * Getter and setter wrapper for a share record: a building name, a last update text, share and
 * read totals, and a list of per-member rows. The totals are strings, so any arithmetic on them
 * needs parsing first. Member rows are reached through getMemberList.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

/**
 * @Describe 分享记录
 */
 
public class ShareRecordBean {


    /**
     * buildingName : #线上认筹购买流程#测试「勿拍」#测试「勿拍」#线上认筹购买流程
     * lastUpdate : 2019-10-14 15:46
     * shareTotal : 8
     * readTotal : 14
     */

    private String buildingName;
    private String lastUpdate;
    private String shareTotal;
    private String readTotal;
    /**
     * Null until setMemberList is called; the getter returns this same reference, so edits made
     * through it change the record.
     */
    private List<MemberListBean> memberList;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getShareTotal() {
        return shareTotal;
    }

    public void setShareTotal(String shareTotal) {
        this.shareTotal = shareTotal;
    }

    public String getReadTotal() {
        return readTotal;
    }

    public void setReadTotal(String readTotal) {
        this.readTotal = readTotal;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    /**
     * Mixed access: unionid is a public field with no accessor, while the other five fields are
     * private with getters and setters.
     */
    public static class MemberListBean {
        /**
         * lastTime : 2019-10-14 16:11
         * readTotal : 1
         */

        private String memberTel;
        /**
         * Lower-case spelling, so its accessors are getHeadimgurl and setHeadimgurl.
         */
        private String headimgurl;
        private String lastTime;
        private String nickName;
        /**
         * Per-member total, separate from the outer record's readTotal of the same name.
         */
        private String readTotal;
        public String unionid;

        public String getMemberTel() {
            return memberTel;
        }

        public void setMemberTel(String memberTel) {
            this.memberTel = memberTel;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }


        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getReadTotal() {
            return readTotal;
        }

        public void setReadTotal(String readTotal) {
            this.readTotal = readTotal;
        }


        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

    }
}
