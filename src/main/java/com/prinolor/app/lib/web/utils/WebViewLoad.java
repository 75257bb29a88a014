package com.prinolor.app.lib.web.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.prinolor.app.lib.web.ui.WebXFragment;

import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxFragmentUtil;
import org.prinolor.android.utils.RxTool;

/** Opens a web page (WebXFragment) as a screen of its own. */
public class WebViewLoad {

    public static void load(String url) {
        Activity current = RxActivityTool.currentActivity();
        Context context = current != null ? current : RxTool.getContext();
        RxFragmentUtil.startFragment(context, WebXFragment.class, arguments(url));
    }

    /** Opens the page for a result: requestCode comes back to activity's onActivityResult when it closes. */
    public static void load(Activity activity, String url, int requestCode) {
        activity.startActivityForResult(RxFragmentUtil.intent(activity, WebXFragment.class, arguments(url)), requestCode);
    }

    private static Bundle arguments(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WebXFragment.HTTP_URL, url);
        return bundle;
    }
}
