/*
 * Wraps one int type value given to the constructor.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys;

public class MessageSetting {
    public MessageSetting(int type) {

        this.type = type;
    }
    public  int  type;
}
