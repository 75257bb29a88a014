/*
 * Opens the PictureSelector image gallery from a fragment, either for a single image or for
 * several images with a preselection. Both paths use the same white theme, show the camera button
 * and disable click sounds. Each call starts the picker with forResult, so the chosen media come
 * back to the fragment under request code PictureConfig.CHOOSE_REQUEST.
 */
package com.dalreria.salesTools.app.old.utils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalreria.salesTools.app.dynatown.old.R;

import java.util.List;

public class PictuseSelectorUtil {

    public static void showSingle(Fragment fragment) {
        show(fragment);
    }

    public static void showMultiple(Fragment fragment, List<LocalMedia> selectionMedia, int max) {
        // Passes mode 2, which the show documentation defines as multi-select, with max as the
        // selection cap.
        show(fragment, selectionMedia, 2, max);
    }

    /**
     * @param selectionMedia 已选择好的图片
     * @param mode           1 单选  2 多选
     * @param max            mode = 2 可选最大数
     */
    public static void show(Fragment fragment, List<LocalMedia> selectionMedia, int mode, int max) {
        // Passing the already chosen list keeps those images checked when the gallery reopens.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(max)// 最大图片选择数量
                .selectionMode(mode)
                .isCamera(true)// 是否显示拍照按钮
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectionMedia)// 传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调
    }

    /**
     * 单选，仅选一张图片
     */
    public static void show(Fragment fragment) {
        // Unlike the multi-select path, no earlier selection is passed in, so the gallery always
        // opens with nothing checked.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(1)// 单选
                .isCamera(true)// 是否显示拍照按钮
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .openClickSound(false)// 是否开启点击声音
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调
    }


}
