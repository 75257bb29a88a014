/*
 * Lists the two SDK start-up failures, each pairing a fixed negative code with a readable reason,
 * and prints both through toString for logging.
 */
package com.zalrevio.ykxjlib.base;

import androidx.annotation.NonNull;

public enum InitError {
    INVALID_CONFIG(-1, "sdk配置校验失败,请核对配置参数是否正确"),
    INCOMPLETE_CONFIG(-2, "sdk配置不全，请检查manifest中配置是否完全");

    public final int code;
    public final String reason;


    InitError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @NonNull
    @Override
    public String toString() {
        return "InitError{" +
                "code=" + code +
                ", reason='" + reason + '\'' +
                '}';
    }
}
