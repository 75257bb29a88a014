package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off switch of the badge settings, with its state readable (isChecked) as the channel
 * message rows need it.
 */
public class SwitchButton extends com.teldeto.audiolib.view.SwitchButton {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }
}
