/*
 * Pairs one image view with one text view.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import android.widget.ImageView;
import android.widget.TextView;

public class PersonalRankingHeplerBean {

    public TextView mTextView;
    public ImageView mImageView;

    /**
     * Argument order is image, then text; the two types differ, so a swap fails to compile.
     */
    public PersonalRankingHeplerBean(ImageView imageView, TextView textView) {
        mImageView = imageView;
        mTextView = textView;
    }
}
