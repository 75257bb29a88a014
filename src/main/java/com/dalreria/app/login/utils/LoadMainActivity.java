/*
 * Opens the main screen for a user's role through ARouter. A role code becomes a route path via
 * RoreType, and the path is then routed. Arriving at the destination starts WxLoginToast's delayed
 * privacy and WeChat binding prompts. When RxDataTool.isNullString rejects the path, the caller's
 * NavigationError runs instead and nothing is routed.
 */
package com.dalreria.app.login.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.app.login.emum.RoreType;

import org.prinolor.android.utils.RxDataTool;

public class LoadMainActivity {
    /**
     * Codes without a matching role map to DEFULT, whose path is an empty string; that path is
     * passed on to the string overload unchanged.
     */
    public static void navigation(Context context, int ecode, NavigationError error) {
        RoreType myEnum = RoreType.getFormt(ecode);
        String path = myEnum.getPath();
        navigation(context, path, error);
    }

    /**
     * error is only used on the rejected-path branch, but there it must be non-null.
     */
    public static void navigation(Context context, String path, NavigationError error) {
        if (RxDataTool.isNullString(path)) {
            error.onError();
        } else {
            ARouter.getInstance()
                    .build(path)
                    .navigation(context, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {
                            Log.i("ARouter", "Not yet onLost");
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            Log.i("ARouter", "Not yet onFound");
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                            // Only a successful arrival schedules the prompts; a lost or
                            // interrupted route only writes a log line.
                            WxLoginToast.getInstance().show();
                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            Log.i("ARouter", "Not yet onArrival");
                        }
                    });
        }
    }


    /**
     * Called when the role has no route path to open.
     */
    public interface NavigationError {
        void onError();
    }
}
