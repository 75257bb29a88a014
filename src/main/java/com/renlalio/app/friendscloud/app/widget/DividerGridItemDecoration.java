/*
 * Grid divider decoration preset with the module's stroke colour.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.renlalio.app.friendscloud.R;

/**
 * One-pixel grid lines between the cells of a grid list.
 */
public class DividerGridItemDecoration extends org.prinolor.android.utils.DividerGridItemDecoration {

    public DividerGridItemDecoration(Context context) {
        // The stroke colour is resolved twice from the same resource and passed with the two 1
        // values and false; the parent class defines what each argument means.
        super(context, ContextCompat.getColor(context, R.color.friendscloud_strokeColor), 1, 1,
                ContextCompat.getColor(context, R.color.friendscloud_strokeColor), false);
    }
}
