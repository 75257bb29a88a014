/*
 * RadioButton whose click does not change its checked state, because toggle does nothing; only
 * myToggle runs the normal toggle, so checking is left to code.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class PreRadioButton extends RadioButton {

  public    PreRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

  public   void myToggle() {
        super.toggle();
    }

    @Override
    public void toggle() {

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
