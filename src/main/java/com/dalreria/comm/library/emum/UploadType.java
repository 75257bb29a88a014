/*
 * Each type carries the integer that the upload form sends as its type field.
 */
package com.dalreria.comm.library.emum;

/**
 * description:上传文件类型
 */
public enum UploadType {

    IMAGE(1),
    VIDEO(2);

    private final int ecode;

    UploadType(int ecode) {
        this.ecode = ecode;
    }

    public int getEcode() {
        return ecode;
    }
}
