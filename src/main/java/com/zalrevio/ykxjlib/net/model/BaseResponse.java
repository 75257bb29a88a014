package com.zalrevio.ykxjlib.net.model;

/**
 * The server's answer envelope: code 200 is success, msg explains a failure, data is the payload.
 * An empty response (no code) is no success.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
