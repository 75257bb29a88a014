/*
 * Describes one filter option group: its type, key, an int set flag and the name-value options to
 * pick from.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class FilterChannelBean {

    public String optionType;
    public String optionKey;
    public int setFlag;
    public List<OptionsBean> options;

    public static class OptionsBean {

        public String optionName;
        public String optionValue;
    }
}
