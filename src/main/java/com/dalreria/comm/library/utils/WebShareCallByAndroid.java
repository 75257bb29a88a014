package com.dalreria.comm.library.utils;

import android.webkit.JavascriptInterface;

import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.entitys.ShareWxBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * What web pages call to share to WeChat ({@code window.android.shareWx(imageUrl, title,
 * subHeading, shareAddress)}): the share goes to the main screen's JConstant.revertRyShare
 * observer, which sends it. The sales "Mine" page shares its online-trade link through ryShare.
 */
public class WebShareCallByAndroid {

    @JavascriptInterface
    public void shareWx(String imageUrl, String title, String subHeading, String shareAddress) {
        LiveEventBus.get(JConstant.revertRyShare, ShareWxBean.class)
                .post(new ShareWxBean(imageUrl, title, subHeading, shareAddress));
    }

    @JavascriptInterface
    public void ryShare(String value) {
        LiveEventBus.get("ryShare", String.class).post(value);
    }
}
