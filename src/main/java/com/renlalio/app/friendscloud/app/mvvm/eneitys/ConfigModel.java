package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * One option of a dictionary list (name shown, value sent) and its place in the list, as the
 * sales forms have it, with setters for the guest-file form.
 */
public class ConfigModel extends com.dalreria.salesTools.app.db.ConfigModel {

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
