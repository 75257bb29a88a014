package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * One choice of a picker: the code sent and the name shown.
 */
public class OptionModel {
    private final String code;
    private final String name;

    public OptionModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
