/*
 * Holds a user_sig and sdk_app_id pair, with a check that both are present.
 */
package com.zalrevio.ykxjlib.net.model;

import android.text.TextUtils;

public class RtcUserSigResponse {

    public String user_sig;
    public String sdk_app_id;

    public String getSdk_app_id() {
        return sdk_app_id;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public void setSdk_app_id(String sdk_app_id) {
        this.sdk_app_id = sdk_app_id;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }
    /**
     * True only when both strings are non-null and non-empty; for example user_sig "" with any
     * sdk_app_id gives false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.user_sig) && !TextUtils.isEmpty(this.sdk_app_id);
    }
}
