package com.prinolor.app.lib.network.exception;

/**
 * A failed request as the app shows it: a code, a message fit for the user and the answer's data.
 */
public class ApiException extends Exception {
    private int code;
    private String displayMessage;
    private Object data;

    public ApiException(Throwable e) {
        this(e, CodeException.Companion.getERROR(), e.getMessage());
    }

    public ApiException(Throwable e, int code, String displayMessage) {
        this(e, code, displayMessage, null);
    }

    public ApiException(Throwable e, int code, String displayMessage, Object data) {
        super(displayMessage, e);
        this.code = code;
        this.displayMessage = displayMessage;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public Object getData() {
        return data;
    }
}
