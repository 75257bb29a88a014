package com.prinolor.app.lib.network.exception;

/**
 * A failed request as the app shows it: a code, a message fit for the user, and the answer's data
 * (as JSON text) and business type.
 */
public class ApiException extends Exception {
    private int code;
    private String displayMessage;
    private String data;
    private String businessType;

    public ApiException(Throwable e) {
        this(e, CodeException.Companion.getERROR(), e.getMessage());
    }

    public ApiException(Throwable e, int code, String displayMessage) {
        this(e, code, displayMessage, null, null);
    }

    public ApiException(Throwable e, int code, String displayMessage, String data, String businessType) {
        super(displayMessage, e);
        this.code = code;
        this.displayMessage = displayMessage;
        this.data = data;
        this.businessType = businessType;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getData() {
        return data;
    }

    public String getBusinessType() {
        return businessType;
    }
}
