/*
 * Mutable holder of five strings (user name, phone number, header URL, notice message and
 * url_uuid) plus an integer status. Each value is reachable as a public field or through a
 * matching getter and setter.
 */
package com.zalrevio.ykxjlib.net.model;

public class ScanLoginTokenResult {
    public String user_name;
    public String phone_num;
    public String header_url;
    public String notice_msg;
    public String url_uuid;
    /**
     * Primitive int, so status reads 0 when never set, while the string fields stay null.
     */
    public int    status;
    /**
     * The accessors only mirror the public fields, with no check or conversion.
     */
    public String getHeader_url() {
        return header_url;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl_uuid() {
        return url_uuid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl_uuid(String url_uuid) {
        this.url_uuid = url_uuid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
