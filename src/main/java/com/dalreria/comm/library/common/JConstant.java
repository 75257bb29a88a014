package com.dalreria.comm.library.common;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.libbase.R;
import com.dalreria.comm.library.application.BaseApplication;
import com.dalreria.comm.library.entitys.UserManager;
import com.dalreria.comm.library.utils.AESOperator;

import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.utils.RxTool;

/**
 * App-wide values: the server's address (the setting base_url until the logged-in role's address
 * is known), whether the formal addresses are used (the setting is_encrypt), the common request
 * header, the watermark text and the user's WeCom flag.
 */
public class JConstant {
    /** LiveEventBus key of a share asked for by a web page. */
    public static final String revertRyShare = "revertRyShare";
    /** Rows of one page of a list. */
    public static final int MIN_PAGE_ROWS = 20;

    private static String heardsVal;
    private static String registrationID = "";
    private static String watermarkStr = "";
    private static int workWechatFlag;

    /** The base URL of requests: the role's address once logged in, else the setting base_url. */
    public static String getHttpUrl() {
        String url = UserManager.getInstance().getSettingInfo().getHttpUrl();
        return RxDataTool.isNullString(url) ? RxTool.getContext().getString(R.string.base_url) : url;
    }

    /** True when the formal (not the test) addresses are used: the setting is_encrypt. */
    public static boolean isEncrypt() {
        return RxTool.getContext().getResources().getBoolean(R.bool.is_encrypt);
    }

    /** The common header sent with every request, as JSON (AES when isEncrypt); rebuilt after setHeardsVal(null). */
    public static String getHeardsVal() {
        if (heardsVal == null) {
            JSONObject header = new JSONObject();
            header.put("platform", "android");
            header.put("versionName", RxActivityTool.getAppVersionName());
            header.put("versionCode", RxActivityTool.getAppVersionCode());
            header.put("registrationID", registrationID);
            heardsVal = isEncrypt() ? AESOperator.encrypt(header.toJSONString()) : header.toJSONString();
        }
        return heardsVal;
    }

    public static void setHeardsVal(String value) {
        heardsVal = value;
    }

    public static void setRegistrationID(String id) {
        registrationID = id;
    }

    public static String getToken() {
        return BaseApplication.getThisApplication().getToken();
    }

    public static String getWatermarkStr() {
        return watermarkStr;
    }

    public static void setWatermarkStr(String text) {
        watermarkStr = text;
    }

    public static int getWorkWechatFlag() {
        return workWechatFlag;
    }

    public static void setWorkWechatFlag(int flag) {
        workWechatFlag = flag;
    }
}
