package com.dalreria.comm.library.utils;

import android.webkit.JavascriptInterface;

import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.entitys.ShareWxBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * What web pages call as window.android to share to WeChat: the main screens share a link card
 * (revertRyShare), the sales "Mine" page shares its online-trade link (ryShare).
 */
public class WebShareCallByAndroid {

    @JavascriptInterface
    public void revertRyShare(String imageUrl, String title, String subHeading, String shareAddress) {
        LiveEventBus.get(JConstant.revertRyShare, ShareWxBean.class)
                .post(new ShareWxBean(imageUrl, title, subHeading, shareAddress));
    }

    @JavascriptInterface
    public void ryShare(String value) {
        LiveEventBus.get("ryShare", String.class).post(value);
    }
}
