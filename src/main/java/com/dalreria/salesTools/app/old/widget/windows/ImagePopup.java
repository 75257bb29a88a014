/*
 * Centered popup that loads an image from a path into a poster view and closes from a dismiss
 * button. showP wraps this instance in an XPopup builder that also dismisses on outside touch or
 * back press.
 */
package com.dalreria.salesTools.app.old.widget.windows;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import org.prinolor.android.utils.RxDataTool;

public class ImagePopup extends CenterPopupView {

    /**
     * Stays null when the one-argument constructor is used, in which case no image is loaded.
     */
    private String imagePath;

    public ImagePopup(Context context) {
        super(context);
    }

    public ImagePopup(Context context, String imagePath) {
        super(context);
        this.imagePath = imagePath;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yjsales_image_pop;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ImageView ivDismiss = findViewById(R.id.ivDismiss);
        ImageView ivPoster = findViewById(R.id.ivPoster);
        // Skips loading for a null or blank path, leaving the poster view as the layout defines
        // it.
        if (!RxDataTool.isNullString(imagePath)) {
            ImageLoaderManager.loadImage(imagePath, ivPoster);
        }
        ivDismiss.setOnClickListener(view -> {
            dismiss();
        });
    }

    public void showP() {
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(this)
                .show();
    }

    public static ImagePopup get(Context context, String imagePath) {
        return new ImagePopup(context, imagePath);
    }

}
