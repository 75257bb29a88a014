/* Stand-in for the badge SDK's optional WeChat share module (com.zalrevio.plugin.weixin; not in the project and not served by a registry), which the SDK reaches only by reflection (app.share.wechat.ShareReflector): it hands the share on to the served WeChat SDK through the app's own WxShareManager, whose API object the app's start registers with its app id. */
package com.zalrevio.plugin.weixin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.dalreria.app.lib.wxshare.WxShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/** Shares a web page to a WeChat chat or to the timeline, as the app's WxShareManager does. */
public class ShareHandler {

    public ShareHandler(Activity activity) {
    }

    /**
     * thumbData is the page's thumbnail image in base64 (a data URL's "data:...;base64," prefix is skipped); it is
     * compressed as the app compresses its share thumbnails. Answers whether the request went to WeChat.
     */
    public boolean shareWebPage(boolean timeline, String title, String description, String thumbData, String webpageUrl) {
        WxShareManager share = WxShareManager.Companion.getInstance();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (!TextUtils.isEmpty(thumbData)) {
            byte[] image = Base64.decode(thumbData.substring(thumbData.indexOf(',') + 1), Base64.DEFAULT);
            Bitmap thumb = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (thumb != null) {
                msg.thumbData = share.bmpToByteArray(thumb);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return share.getApi().sendReq(req);
    }
}
