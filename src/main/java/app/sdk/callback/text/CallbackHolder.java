/*
 * Setter contract for message info, a battery text listener and record parameters.
 */
package app.sdk.callback.text;

import com.zalrevio.ykxjlib.bean.MessageInfo;

/**
 * 通用取值监听
 */
public interface CallbackHolder {
    void setMessageInfo(MessageInfo info);

    void setBatteryCallBack(TextListener batteryCallback);

    void setRecordParams(String params);

    /**
     * Delivers a text value.
     */
    interface TextListener {
        void onText(String text);
    }
}
