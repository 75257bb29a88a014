/*
 * Pairs an ImageView with a flag in public fields set by the constructor; the flag is a boxed
 * Boolean, so it may be null.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import android.widget.ImageView;

public class TeamRankingHelperBean {
    public Boolean flag;
    public ImageView imageView;

    public TeamRankingHelperBean(ImageView imageView, Boolean flag) {
        this.imageView = imageView;
        this.flag = flag;
    }
}
