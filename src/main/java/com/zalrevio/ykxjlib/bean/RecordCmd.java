package com.zalrevio.ykxjlib.bean;

/**
 * Event that asks the running recording page to act; code 0 ends the reception (logout).
 */
public class RecordCmd {
    public final int code;

    public RecordCmd(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
