package com.dalreria.comm.library.entitys;

/**
 * The server's answer to one uploaded file.
 */
public class UploadBean {

    public String fileUrl;
    public String thumbnailUrl;
    public String httpUrl;
}
