/*
 * Serializable message record with title, content, image and time strings, an int id and an int
 * isread flag.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class SecretaryBean implements Serializable {

    /**
     * jpushtitle : 1
     * jpushmsgcontent : 1
     * jpushimage : 1
     * time : 1
     * jpushdetilid : 1
     * isread : 0
     */
    public static final int UN_READ = 0;       //未读

    /**
     * isread takes UN_READ 0 or READ 1; an unset field reads as 0, which is UN_READ.
     */
    public static final int READ = 1;       //已读
    public String jpushtitle;
    public String jpushmsgcontent;
    public String jpushimage;
    public String time;
    public int jpushdetilid;
    public int isread;
}
