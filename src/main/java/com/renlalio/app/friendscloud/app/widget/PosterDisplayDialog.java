/*
 * Centered popup that downloads a poster image and shows it with a close button. get creates the
 * dialog from a context and path, and showP hands it to XPopup with outside-touch and back-key
 * dismissal. XPopup then calls initPopupContent, which starts the download and wires the close
 * button.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.renlalio.app.friendscloud.R;

import java.io.File;

import org.prinolor.android.utils.RxDataTool;

/**
 * 海报展示控件
 */
public class PosterDisplayDialog extends CenterPopupView {

    private Context context;
    private String imagePath;

    public PosterDisplayDialog(Context context) {
        super(context);
    }

    public PosterDisplayDialog(Context context, String path) {
        super(context);
        this.imagePath = path;
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.friendscloud_poster_display;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ImageView ivDismiss = findViewById(R.id.ivDismiss);
        ImageView ivPoster = findViewById(R.id.ivPoster);
        LinearLayout llBac = findViewById(R.id.llBac);

        // The download starts only when RxDataTool.isNullString returns false for the path;
        // otherwise only the close button does anything.
        if (!RxDataTool.isNullString(imagePath)) {
            Glide.with(context)
                    .load(imagePath)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File file, Transition<? super File> transition) {
                            // 0x000000 has a zero alpha byte, so this makes the background fully
                            // transparent once the image is ready.
                            llBac.setBackgroundColor(0x000000);
                            Uri uri = Uri.fromFile(file);
                            ivPoster.setImageURI(uri);
                        }

                    });
        }

        ivDismiss.setOnClickListener(v -> dismiss());
    }

    /**
     * Shows this instance as the custom view; tapping outside or pressing back dismisses it.
     */
    public void showP() {
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(this)
                .show();
    }

    public static PosterDisplayDialog get(Context context, String path) {
        return new PosterDisplayDialog(context, path);
    }
}
