package com.dalreria.salesTools.app.old.widget;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sales module's name for {@link com.renlalio.app.friendscloud.app.widget.OptionSelect}.
 */
public class OptionSelect extends com.renlalio.app.friendscloud.app.widget.OptionSelect {

    public OptionSelect(AppCompatActivity activity) {
        super(activity);
    }
}
