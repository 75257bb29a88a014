/*
 * Holds wallet data in public fields: money and cash amounts as strings, a URL, tip and annotation
 * text, and a list of AmountOfListBean entries. It has no logic.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class WalletBean {

    public String money;
    public String cashMoney;
    public List<AmountOfListBean> amountOfList;
    public String httpUrl;
    public String tipsDetail;
    public String annotation;

    /**
     * Static nested entry that mixes primitive ints, which default to 0 when absent, with strings
     * that stay null. Amounts such as commissionAmount and goodsPrice are strings, so they need
     * parsing before any arithmetic.
     */
    public static class AmountOfListBean {
        public String beneficiaryName;
        public int commissionType;
        public String sourcePhoneFrom;
        public String beneficiaryPhone;
        public String userName;
        public int rebateCommissionDetailId;
        public String userId;
        public String sourceOrderidFrom;
        public String commissionId;
        public String userAvatar;
        public String commissionAmount;
        public String isCreate;

        public  String goodName;
        public  String goodsSpecifications; // 商品规格
        public  int agentOperatorid;

        public String shareSource;

        public String goodsPrice;
        public String goodsSkuId;
        public String goodsSpuId;
        public String sharerCodeId;
        public String createTime;
        public String updateTime;
    }
}
