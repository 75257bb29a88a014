/*
 * Shows short and long toasts from any thread by posting each request to one background looper
 * thread, reusing one cached Toast per duration.
 */
package app.common.ui;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

public class ToastUtil {

    /**
     * The thread starts itself in its initializer, so getLooper, which waits for the looper to be
     * ready, returns a live one.
     */
    public static final Handler handler = new Handler(new HandlerThread("toast") {{
        start();
    }}.getLooper());
    public static Toast shortToast = null;

    public static void showShort(Context mContext, String message) {
            handler.post(() -> {
               // Created once; later calls only swap the text, so a new message replaces the old
               // one.
               if (shortToast == null) {
                   shortToast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
               }
               shortToast.setText(message);
               shortToast.show();
            });
    }

    public static Toast longToast = null;
    public static void showLong(Context mContext, String message) {
        handler.post(() -> {
            if (longToast == null) {
                longToast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_LONG);
            }
            longToast.setText(message);
            longToast.show();
        });
    }
}
