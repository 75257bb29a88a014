/*
 * Builds an intent for CommonActivity that carries the fragment's class name. CommonActivity
 * creates the fragment by reflection and hands it the extras as arguments, so clazz needs a public
 * no-argument constructor.
 */
package org.prinolor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.prinolor.android.ui.CommonActivity;

/**
 * Opens a fragment screen in its own CommonActivity.
 */
public class RxFragmentUtil {

    /** The intent of CommonActivity showing clazz, with bundle as its extras (arguments). */
    public static Intent intent(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        // The full class name is needed because CommonActivity loads it with Class.forName.
        intent.putExtra(CommonActivity.FRAGMENT_NAME, clazz.getName());
        if (bundle != null) {
            // The bundle is merged in after the name, so a bundle key "fragmentName" would replace
            // the class name.
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // A context that is not an Activity can start an activity only in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startFragment(Context context, Class<?> clazz, Bundle bundle) {
        context.startActivity(intent(context, clazz, bundle));
    }

    public static void startFragment(Context context, Class<?> clazz) {
        startFragment(context, clazz, null);
    }
}
