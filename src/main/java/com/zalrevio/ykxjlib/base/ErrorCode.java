package com.zalrevio.ykxjlib.base;

/**
 * Codes are listed out of numeric order (100019 and 100020 sit among the 1000xx group), so callers
 * should compare val, not ordinal() or position.
 */
public enum ErrorCode {
    UNAUTHORIZED(100001),       //未授权
    PROJECT_NO_AUTH(100002),    //项目未授权
    SDK_NET_ERROR(100019),     //SDK 网络问题
    SDK_INIT_CONFIG_ERROR(100003),  //sdk 初始化配置异常
    SDK_INIT_PARAMS_ERROR(100020),    //sdk 初始化参数异常
    SOCKET_ERROR(100101),         //socket 异常
    RTC_ERROR(100201),          //rtc异常
    RTC_CONFIG_INIT(100202),    //rtc初始化失败
    RTC_LOCAL_JOIN(100203),     //rtc加入频道失败
    VR_TO_LIVE_PARAMS_ERROR(100301),     //VR转直播 参数异常
    ;



    /**
     * The numeric code is the value exposed outside the enum; keep each one unique when adding
     * constants.
     */
    public final int val;

    ErrorCode(int val) {
        this.val = val;
    }

}
