/*
 * Pairs an option type string with one Options value, which holds an option value and a name.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class CustomerscreeningBen {

    public String optionType;
    public Options options;

    public static class Options {
        public String optionValue;
        public String optionName;
    }
}
