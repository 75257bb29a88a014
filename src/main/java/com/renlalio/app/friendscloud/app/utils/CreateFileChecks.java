package com.renlalio.app.friendscloud.app.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The options checked on a picker screen: their ids and names, in the same order.
 */
public class CreateFileChecks implements Serializable {
    public List<String> ids = new ArrayList<>();
    public List<String> names = new ArrayList<>();

    /** The names shown, joined by commas. */
    public String getNames() {
        return String.join(",", names);
    }

    /** The ids sent, joined by commas. */
    public String getIds() {
        return String.join(",", ids);
    }
}
