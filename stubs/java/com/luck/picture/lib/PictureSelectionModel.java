/* Stand-in for PictureSelector 2.x (com.luck.picture.lib; not served by the registry): only the members this app calls. */
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The options of one picker or camera request; forResult(code) opens it. */
public final class PictureSelectionModel {

    private final PictureSelector selector;
    private final Intent intent;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean cameraOnly) {
        this.selector = selector;
        this.intent = new Intent(selector.fragment.requireContext(), PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME, mimeType)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA_ONLY, cameraOnly)
                .putExtra(PictureSelectorActivity.EXTRA_MODE, PictureConfig.MULTIPLE)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, 9)
                .putExtra(PictureSelectorActivity.EXTRA_SHOW_CAMERA, true)
                .putExtra(PictureSelectorActivity.EXTRA_CLICK_SOUND, true);
    }

    public PictureSelectionModel theme(int themeId) {
        intent.putExtra(PictureSelector.EXTRA_THEME, themeId);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, max);
        return this;
    }

    /** PictureConfig.SINGLE: a tap picks and returns; MULTIPLE: tick up to the maximum and confirm. */
    public PictureSelectionModel selectionMode(int mode) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MODE, mode);
        return this;
    }

    /** Whether the grid starts with a tile that opens the camera. */
    public PictureSelectionModel isCamera(boolean showCamera) {
        intent.putExtra(PictureSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        return this;
    }

    /** This picker ticks media in its grid and has no preview to page through, so this changes nothing. */
    public PictureSelectionModel previewEggs(boolean enhanced) {
        return this;
    }

    /** Whether ticking a tile plays the click sound. */
    public PictureSelectionModel openClickSound(boolean sound) {
        intent.putExtra(PictureSelectorActivity.EXTRA_CLICK_SOUND, sound);
        return this;
    }

    /** The media that start ticked (a null list ticks none). */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        if (selected != null) {
            intent.putParcelableArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED, new ArrayList<>(selected));
        }
        return this;
    }

    /** The longest video the camera may record, in seconds. */
    public PictureSelectionModel recordVideoSecond(int seconds) {
        intent.putExtra(PictureSelectorActivity.EXTRA_VIDEO_SECONDS, seconds);
        return this;
    }

    /** Opens the picker; the result reaches the fragment's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        selector.fragment.startActivityForResult(intent, requestCode);
    }
}
