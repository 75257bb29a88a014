/*
 * Describes one screening option group: a type, a key, an int setFlag and a list of SortrulesBen
 * options.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class Customerscreening {

    public String optionType;
    public int setFlag;
    public String optionKey;
    public List<SortrulesBen> options;

}
