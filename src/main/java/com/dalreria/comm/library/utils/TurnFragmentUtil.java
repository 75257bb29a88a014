package com.dalreria.comm.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.prinolor.android.utils.RxFragmentUtil;

/**
 * Opens fragment screens in CommonActivity, for a result when a request code is given (the
 * result comes back to the activity's or the fragment's onActivityResult).
 */
public class TurnFragmentUtil {

    public static void startFragment(Context context, Class clazz, Bundle bundle) {
        RxFragmentUtil.startFragment(context, clazz, bundle);
    }

    public static void startFragment(Context context, Class clazz) {
        RxFragmentUtil.startFragment(context, clazz, null);
    }

    public static void startNewFragment(Context context, Class clazz, Bundle bundle) {
        RxFragmentUtil.startFragment(context, clazz, bundle);
    }

    public static void startFragmentForResult(Activity activity, Class clazz, Bundle bundle, Integer requestCode) {
        activity.startActivityForResult(RxFragmentUtil.intent(activity, clazz, bundle), requestCode);
    }

    public static void startNewFragmentForResult(Fragment fragment, Class clazz, Bundle bundle, Integer requestCode) {
        fragment.startActivityForResult(RxFragmentUtil.intent(fragment.requireContext(), clazz, bundle), requestCode);
    }
}
