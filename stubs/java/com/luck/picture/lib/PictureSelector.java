/* Stand-in for PictureSelector 2.x (com.luck.picture.lib; not served by the registry): only the members this app calls. */
package com.luck.picture.lib;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picker, the camera or the preview for a fragment; the picked media come back to the
 * fragment's onActivityResult, read with obtainMultipleResult(data).
 */
public final class PictureSelector {

    static final String EXTRA_RESULT = "picture.result";
    static final String EXTRA_THEME = "picture.theme";

    final Fragment fragment;
    private int themeId;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /** The gallery picker for one kind of media (PictureMimeType.ofImage() or ofVideo()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** The camera alone: takes a picture or records a video and returns it as the only pick. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The theme of the preview screens this selector opens. */
    public PictureSelector themeStyle(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /** Shows medias full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        fragment.startActivity(new Intent(fragment.requireContext(), PicturePreviewActivity.class)
                .putExtra(EXTRA_THEME, themeId)
                .putParcelableArrayListExtra(PicturePreviewActivity.EXTRA_MEDIAS, new ArrayList<>(medias))
                .putExtra(PicturePreviewActivity.EXTRA_POSITION, position));
    }

    /** Plays the video at path full screen. */
    public void externalPictureVideo(String path) {
        fragment.startActivity(new Intent(fragment.requireContext(), PicturePreviewActivity.class)
                .putExtra(EXTRA_THEME, themeId)
                .putExtra(PicturePreviewActivity.EXTRA_VIDEO, path));
    }

    /** The media a picker or camera result carries; empty when there is none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> result = data == null ? null : data.<LocalMedia>getParcelableArrayListExtra(EXTRA_RESULT);
        return result != null ? result : new ArrayList<>();
    }
}
