/*
 * Holds a prompt and a list of shop goods, each with SKU and SPU ids, titles, image, prices,
 * discount and commission rules, all as strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.ArrayList;
import java.util.List;

public class GoodsBean {

    public String prompt;
    /**
     * Starts empty rather than null; ShopListBean is a non-static inner class, so creating one
     * needs an enclosing GoodsBean.
     */
    public List<ShopListBean> shopList = new ArrayList<>();

    public class ShopListBean {

        public String goodsSkuId;
        public String shopSubtitle;
        public String discount;
        public String goodsSpuId;
        public String price;
        public String shopImgUrl;
        public String shopTitle;
        public String marketPrice;
        public String commissionRules;


    }
}
