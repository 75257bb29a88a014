/*
 * Bundles a radio button, a text view and an image view so they can be stored or passed around
 * together.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class UnsignedSubscriptionSellHeplerBean {
    public ImageView imageView;
    public TextView textView;
    public RadioButton radioButton;

    /**
     * The arguments come in radio, text, image order, the reverse of the field order.
     */
    public UnsignedSubscriptionSellHeplerBean(RadioButton radioButton, TextView textView, ImageView imageView) {
        this.imageView = imageView;
        this.textView = textView;
        this.radioButton = radioButton;
    }
}
