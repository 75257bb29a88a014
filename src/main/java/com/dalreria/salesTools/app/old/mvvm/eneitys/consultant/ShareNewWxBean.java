package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

/**
 * 用于 分享到 企业微信
 **/
public class ShareNewWxBean  {
    /**
     * 二维码微信https链接
     */
    public String url;
    public String imgUrl;//分享的图片
    public String  title;//分享的标题
    public String  name;//项目名称
    public String  tel;//经纪人电话号码
    public String  headerImg;//头像
    /**
     * The image comes as Base64 text rather than a URL, so decode it before display.
     */
    public String  qrCodeImgBase64;
    public String  activityPagePicUrl;//链聚活动页图
    public String  subTitle;//副标题
}
