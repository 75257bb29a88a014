package com.dalreria.salesTools.app.old.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A phone number that copies itself to the clipboard when tapped (unless isHideCopy(true), e.g.
 * for masked numbers), or opens the dialer with it after showDial(). Text colours are given as
 * colour resources.
 */
public class CopyPhoneText extends AppCompatTextView {
    private boolean hideCopy;
    private boolean dial;

    public CopyPhoneText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (dial && getText().length() > 0) {
                getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getText())));
            } else if (!hideCopy && getText().length() > 0) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("phone", getText()));
                Toast.makeText(getContext(), "已复制" + getText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showDial() {
        dial = true;
    }

    public void isHideCopy(boolean hide) {
        hideCopy = hide;
    }

    /** colorRes is a colour resource (R.color.*); a plain colour value is taken as it is. */
    @Override
    public void setTextColor(int colorRes) {
        super.setTextColor((colorRes >>> 24) == 0x7f ? ContextCompat.getColor(getContext(), colorRes) : colorRes);
    }
}
