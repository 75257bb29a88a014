/*
 * Text view that hands its own text to the app's phone-call helper when tapped.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renlalio.app.friendscloud.app.utils.Utils;

/**
 * Shows a phone number; a tap offers to call it.
 */
public class CallPhoneTextView extends AppCompatTextView {

    public CallPhoneTextView(Context context) {
        this(context, null);
    }

    public CallPhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text is read at click time, so a number set after construction is the one used.
        setOnClickListener(v -> Utils.Companion.callPhone(getContext(), getText().toString()));
    }
}
