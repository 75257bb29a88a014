package app.badge.ble.dialog.connect;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.zalrevio.teldeto.R;

import app.ui.web.LoadingDialog;

/**
 * The "connecting" dialog of one connect request. It is shown showDelay ms after the request, so
 * a quick connect shows none; dismiss cancels a pending show.
 */
public class ConnectDialogHelper {
    public final Dialog dialog;
    public boolean dismissed;
    public long showDelay = 500;
    public Handler handler;

    public ConnectDialogHelper(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.YkxjDialogStyle);
        loadingDialog.messageText.setText(R.string.ykxj_ble_connecting);
        dialog = loadingDialog;
    }

    public void dismiss() {
        dismissed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
