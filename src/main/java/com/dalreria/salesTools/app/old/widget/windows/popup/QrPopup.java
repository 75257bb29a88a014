/*
 * Centered popup that shows a message and either the QR image of a Consultantqrcode or a bundled
 * image in its place. It has one button that starts CreateFileFragment and one that closes the
 * popup. The static show helper builds it and shows it with default XPopup options.
 */
package com.dalreria.salesTools.app.old.widget.windows.popup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.Consultantqrcode;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment;
import com.dalreria.salesTools.app.old.utils.FragmentUtil;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

public class QrPopup extends CenterPopupView {
    Consultantqrcode consultantqrcode;

    public QrPopup(Context context, Consultantqrcode consultantqrcode) {
        super(context);
        this.consultantqrcode = consultantqrcode;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yjsales_qr_alert;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tvName = findViewById(R.id.tvName);
        ImageView qr_image = findViewById(R.id.qr_image);
        tvName.setText(consultantqrcode.message);
        // A showErrorImgFlag of 0 loads the image at twoBarCode. A value of 1 shows one bundled
        // image, and any other value shows another.
        if(consultantqrcode.showErrorImgFlag==0){
            ImageLoaderManager.loadImage(consultantqrcode.twoBarCode, qr_image);
        }else if(consultantqrcode.showErrorImgFlag==1){
            qr_image.setImageResource(R.mipmap.yjsales_no_setting);
        }else {
            qr_image.setImageResource(R.mipmap.yjsales_no_has);
        }
        // Starts CreateFileFragment without dismissing this popup.
        findViewById(R.id.btn_createfile).setOnClickListener(v -> {
            FragmentUtil.startFragment(getContext(), CreateFileFragment.class,null);
        });
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Convenience entry point; each call creates and shows a new popup.
     */
    public static void show(Context context, Consultantqrcode consultantqrcode) {
        new XPopup.Builder(context).asCustom(new QrPopup(context, consultantqrcode)).show();
    }
}
