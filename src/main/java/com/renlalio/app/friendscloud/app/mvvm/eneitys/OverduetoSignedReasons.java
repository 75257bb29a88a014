/*
 * Holds one recorded reason for overdue signing, with its creation time and operator name.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class OverduetoSignedReasons {
    public String createTime;

    public String reasonContent;

    public String operatorName;
}
