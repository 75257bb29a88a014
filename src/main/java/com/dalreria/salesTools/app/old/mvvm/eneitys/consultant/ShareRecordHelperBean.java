/*
 * Holds references to a NestRecyclerView, two Views, an ImageView and an open flag. All are set
 * once through the constructor and left public, so callers can reassign them later.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import android.view.View;
import android.widget.ImageView;

import com.dalreria.salesTools.app.old.widget.NestRecyclerView;

/**
 * @Describe 部分数据 保存一份到Shuju里面，
 */

public class ShareRecordHelperBean {

   public NestRecyclerView recyclerView;
   public View lineView,line;
   /**
    * A boxed Boolean, so it holds null if the constructor is given null.
    */
   public Boolean isOpen;

   public ImageView mImageView;

    public ShareRecordHelperBean(NestRecyclerView recyclerView, View lineView, ImageView mImageView, Boolean isOpen, View line) {
        this.recyclerView = recyclerView;
        this.lineView = lineView;
        this.mImageView = mImageView;
        this.isOpen = isOpen;
        this.line = line;
    }
}
