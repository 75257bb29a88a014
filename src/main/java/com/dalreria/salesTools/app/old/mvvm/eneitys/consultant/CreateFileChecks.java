package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The options chosen in a multi-select picker (sources, areas, house types ...): their values and
 * their names, kept in the same order. It travels between the create/edit screens and the pickers
 * in a Bundle and is kept as the picked field's tag.
 */
public class CreateFileChecks implements Serializable {
    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();

    /** The chosen values joined by commas, as the request sends them. */
    public String getIds() {
        return TextUtils.join(",", ids);
    }

    /** The chosen names joined by commas, as the field shows them. */
    public String getNames() {
        return TextUtils.join(",", names);
    }
}
