/*
 * Opens the PictureSelector image gallery from a fragment, with the white picture theme, a camera
 * entry, preview and the click sound turned off. Every variant delivers its result to the fragment
 * under PictureConfig.CHOOSE_REQUEST, so the caller's result handler must check that request code.
 */
package com.dalreria.app.widget.utils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalreria.app.widget.R;

import java.util.List;

public class PictuseSelectorUtil {

    /**
     * Allows up to 9 images whatever mode is passed, and pre-marks the items in list as already
     * chosen, so reopening with the previous result keeps those selections.
     */
    public static void show(Fragment mContext, List<LocalMedia> list,int num) {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(9)
                .selectionMode(num)
                .isCamera(true)
                .previewEggs(true)
                .openClickSound(false)
                .selectionMedia(list)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    /**
     * Single-image picking goes through show(Fragment), so it never pre-selects anything.
     */
    public static void showSingle(Fragment mContext){
        show(mContext);
    }

    /**
     * Passes PictureConfig.MULTIPLE so the 9-image limit in show applies.
     */
    public static void showMultiple(Fragment mContext, List<LocalMedia> list){
        show(mContext,list,PictureConfig.MULTIPLE);
    }

    /**
     * The limit of 1 and SINGLE mode together let exactly one image be picked, and no earlier
     * selection is restored.
     */
    public static void show(Fragment mContext){
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .previewEggs(true)
                .openClickSound(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Multi-select with no pre-selected list, so earlier picks are not kept, and the caller
     * decides whether the camera entry appears.
     */
    public static void show(Fragment mContext, boolean isCamera) {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(9)
                .isCamera(isCamera)
                .previewEggs(true)
                .openClickSound(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
