package com.dalreria.salesTools.app.db;

import java.io.Serializable;

/** One option of a dictionary list (name shown, value sent) and its place in the list. */
public class ConfigModel implements Serializable {
    public String name;
    public String value;
    public int postion;

    public String getName() {
        return name;
    }
}
