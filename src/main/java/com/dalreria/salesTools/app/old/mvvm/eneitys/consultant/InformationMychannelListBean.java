package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

/**
 * An agent (channel) of the chosen building (platform/getmychannelinfolist).
 */
public class InformationMychannelListBean {
    public String guid;
    public String name;
    public String code;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
