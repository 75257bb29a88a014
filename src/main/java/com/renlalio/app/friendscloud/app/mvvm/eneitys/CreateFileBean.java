/*
 * Carries a result message, a title and an archive-management id, all as strings.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class CreateFileBean {

    public String msg;
    public String sellCustomArchivesManageId;
    public String title;

}
