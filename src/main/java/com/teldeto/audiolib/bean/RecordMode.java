/*
 * Three recording modes, each with its own int code: 1, 2 or 3.
 */
package com.teldeto.audiolib.bean;

public enum RecordMode {
    RECORD_MODE_DUAL(1),
    RECORD_MODE_MASTER(2),
    RECORD_MODE_NEAR(3);
    public final int val;

    RecordMode(int val) {
        this.val = val;
    }
}
