package com.dalreria.app.lib.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import org.prinolor.android.utils.RxDataTool;

/** Starts the push client and hands its events to the app's listener. */
public class JPushInit {
    public static void init(Context context, boolean debug, JpushInterface jpushInterface) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
        String registrationID = JPushInterface.getRegistrationID(context);
        if (!RxDataTool.isNullString(registrationID)) {
            jpushInterface.OnRegistrationChang(context, registrationID);
        }
    }
}
