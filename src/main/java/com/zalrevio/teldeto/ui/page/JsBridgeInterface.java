package com.zalrevio.teldeto.ui.page;

import android.webkit.JavascriptInterface;

import com.zalrevio.ykxjlib.library.dsbridge.CompletionHandler;

import org.json.JSONObject;

public interface JsBridgeInterface {
    /**
     * 调用此函数会自动跳转到设备指引页面
     * <p>
     * js调用：{@code window._dsbridge.call("openSettingGuide")}
     */
    @JavascriptInterface
    void openSettingGuide(Object obj);

    /**
     * 子h5页面和需要跳转协同H5页面时，父h5调用woo.dsbridge.call("loadUrl", [JSON.stringify(webData), JSON.stringify(webConfig)])
     * <p>
     * 子h5接收：{@code window._dsbridge.register("loadUrl",data => {const [webData, webConfig] = data;})}
     *
     * @param obj webData 要跳转的URL webConfig新页面样式
     */
    @JavascriptInterface
    void loadUrl(Object obj);

    /**
     * 协同会议落款 开始录音
     *
     * @param obj,返回json字符串
     */
    @JavascriptInterface
    void startRecord(Object obj, CompletionHandler<String> handler);

    /**
     * 协同会议落款 关闭录音
     *
     * @param obj,返回json字符串
     */
    @JavascriptInterface
    void stopRecord(Object obj);

    /**
     * 协同会议落款 查询录音进度
     *
     * @param obj,返回录音进度
     */
    @JavascriptInterface
    float fetchRecordProgressWithSignId(Object obj);

    /**
     * js 主动上去当前在线状态
     */
    @JavascriptInterface
    void noteOnlineStatusChanged(Object obj);


    /**
     * 获取当前渠道
     */
    @JavascriptInterface
    int fetchChannel(Object obj);

    /**
     * 获取XSDJ添加的公共hearder
     */
    @JavascriptInterface
    JSONObject fetchCommonHeader(Object obj);

    /**
     * 获取本地有效录音时长
     **/
    @JavascriptInterface
    String fetchRecordVaildDurationData(Object obj);

    /**
     * 获取认证token
     */
    @JavascriptInterface
    String fetchSDKToken(Object obj);

    /**
     * 获取预见token
     */
    @JavascriptInterface
    JSONObject fetchXSDJToken(Object obj);

    /**
     * 网页分享
     */
    @JavascriptInterface
    void shareWebPage(Object params);

    /**
     * 获取指定设备信息
     */
    @JavascriptInterface
    void getBleDeviceInfoWithCmds(Object obj, CompletionHandler<String> handler);

    /**
     * 获取当前录音状态
     * <p>
     * 当前会议id正在录音，会返回给web signId和 录音状态
     * * {
     * * 		"signId":"123123123",  // 当前会议id
     * * 		"isRecording":"1" // 录音状态 未开始：3|已结束 2|录音中: 1
     * * }
     */
    @JavascriptInterface
    String getRecptingStatus(Object obj);

    /**
     * 设置本地存储
     */
    @JavascriptInterface
    void setLocalStorage(Object obj);

    /**
     * 获取本地存储
     *
     * @param obj key
     * @return value
     */
    @JavascriptInterface
    String getLocalStorage(Object obj);

    /**
     * 更新配置
     *
     * @param obj audio_record_db
     */
    @JavascriptInterface
    void setConfigFromJS(Object obj);

    /**
     * 智行工作台前端拉取新VR结果的数据
     */
    @JavascriptInterface
    String pullNewVrRecod(Object obj);

    /**
     * 重新连接蓝牙设备
     */
    @JavascriptInterface
    void reconnectionBle(Object obj, CompletionHandler<Boolean> handler);

    /**
     * 对GL添加返回键是否开放
     */
    @JavascriptInterface
    void setNavBarConfig(Object obj);


    /**
     * 设置统一还原智行工作卡归位
     */
    @JavascriptInterface
    void openSmartWorkCard(Object obj);

    /**
     * 获取主题图案等配置
     */
    @JavascriptInterface
    JSONObject getThemeConfig(Object obj);

    /**
     * 是否连接录音设备
     */
    @JavascriptInterface
    boolean isConnectBleRecorder(Object params);

    /**
     * 是否正在录音
     */
    @JavascriptInterface
    boolean isRecording(Object params);
}
