/*
 * Holds an index summary: subscription and contract totals, two conversion rates, an update-time
 * string, a list of index entries and two relate-rate strings. The totals and rates sit in nested
 * holders behind getters and setters, while the relate-rate fields are public and set directly, so
 * the bean mixes both access styles. SellHomeBen uses MainIndexBean for its own index list, so a
 * change to its fields reaches both beans. Every figure here is a String except the int image in
 * MainIndexBean.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class WorkingIndexBean {
    public String noticeMsgForRelateRate; //关联率计算方法提示
    /**
     * Nothing in this class derives it from the totals below; it is stored exactly as given.
     */
    public String relateRate; //关联率百分比值
    /**
     * totalContractNum : 111
     * totalContractArea : 222
     * totalContractMoney : 333
     * totalSubNum : 444
     * totalSubArea : 222
     * totalSubMoney : 111
     */
    private SubAndContractMapBean subAndContractMap;
    /**
     * archivesToContractStr : 123%
     * archivesToSubStr : 123%
     */
    private ChangeRateBean changeRate;
    private String timeShowStr;
    private List<MainIndexBean> mainIndex;

    /**
     * Returns the stored holder itself, so edits to it change this bean, and it is null until set.
     */
    public SubAndContractMapBean getSubAndContractMap() {
        return subAndContractMap;
    }

    public void setSubAndContractMap(SubAndContractMapBean subAndContractMap) {
        this.subAndContractMap = subAndContractMap;
    }


    public String getTimeShowStr() {
        return timeShowStr;
    }

    public void setTimeShowStr(String timeShowStr) {
        this.timeShowStr = timeShowStr;
    }


    public ChangeRateBean getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(ChangeRateBean changeRate) {
        this.changeRate = changeRate;
    }

    public List<MainIndexBean> getMainIndex() {
        return mainIndex;
    }

    /**
     * Keeps the given list reference without copying it, so outside changes to the list show here.
     */
    public void setMainIndex(List<MainIndexBean> mainIndex) {
        this.mainIndex = mainIndex;
    }

    /**
     * Count, area and money totals for contracts and for subscriptions, all kept as Strings.
     */
    public static class SubAndContractMapBean {
        private String totalContractNum;
        private String totalContractArea;
        private String totalContractMoney;
        private String totalSubNum;
        private String totalSubArea;
        private String totalSubMoney;

        public String getTotalSubNum() {
            return totalSubNum;
        }

        public void setTotalSubNum(String totalSubNum) {
            this.totalSubNum = totalSubNum;
        }

        public String getTotalContractNum() {
            return totalContractNum;
        }

        public void setTotalContractNum(String totalContractNum) {
            this.totalContractNum = totalContractNum;
        }

        public String getTotalContractArea() {
            return totalContractArea;
        }

        public void setTotalContractArea(String totalContractArea) {
            this.totalContractArea = totalContractArea;
        }

        public String getTotalContractMoney() {
            return totalContractMoney;
        }

        public void setTotalContractMoney(String totalContractMoney) {
            this.totalContractMoney = totalContractMoney;
        }

        public String getTotalSubArea() {
            return totalSubArea;
        }

        public void setTotalSubArea(String totalSubArea) {
            this.totalSubArea = totalSubArea;
        }

        public String getTotalSubMoney() {
            return totalSubMoney;
        }

        public void setTotalSubMoney(String totalSubMoney) {
            this.totalSubMoney = totalSubMoney;
        }
    }

    /**
     * The sample holds text with a percent sign, such as 123%, so numeric use must strip the sign
     * before parsing.
     */
    public static class ChangeRateBean {
        private String archivesToContractStr;
        private String archivesToSubStr;

        public String getArchivesToContractStr() {
            return archivesToContractStr;
        }

        public void setArchivesToContractStr(String archivesToContractStr) {
            this.archivesToContractStr = archivesToContractStr;
        }

        public String getArchivesToSubStr() {
            return archivesToSubStr;
        }

        public void setArchivesToSubStr(String archivesToSubStr) {
            this.archivesToSubStr = archivesToSubStr;
        }
    }

    /**
     * One index entry with data, title and detail strings and an int image.
     */
    public static class MainIndexBean {
        private String data;
        private String title;
        private String detail;

        /**
         * The image is an int rather than a String, and it stays 0 when never set.
         */
        private int image;

        public int getImage() {
            return image;
        }

        public void setImage(int image) {
            this.image = image;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
