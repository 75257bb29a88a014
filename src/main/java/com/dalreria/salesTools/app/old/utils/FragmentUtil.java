/*
 * Launches fragments either inside CommonActivity, by putting the fragment's class name under the
 * "fragmentName" extra alongside any caller extras, or directly into a container through a
 * FragmentManager. The three launch methods differ only in who starts the activity and whether a
 * request code is given, and startForResultFilter wraps the fragment-based one to open
 * FilterTimeFragment. addFragment reuses a fragment already tagged with its class name or creates
 * one reflectively, then merges arguments and replaces the container.
 */
package com.dalreria.salesTools.app.old.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalreria.comm.library.utils.TurnFragmentUtil;
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.FilterTimeFragment;

import org.prinolor.android.ui.CommonActivity;

/**
 * @ Fragment工具类
 */
public class FragmentUtil extends TurnFragmentUtil {

    public static void startNewFragment(Context context, Class clazz, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("fragmentName", clazz.getName());
        if (bundle != null) {
            // Extras are copied after fragmentName, so a bundle key "fragmentName" would replace
            // the class name.
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startNewFragmentForResult(AppCompatActivity activity, Class clazz, Bundle bundle, Integer requestCode) {
        Intent intent = new Intent(activity, CommonActivity.class);
        intent.putExtra("fragmentName", clazz.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An already-added fragment is returned as is, without applying the bundle or starting a
     * transaction.
     */
    public static Fragment addFragment(FragmentManager manager, int containerId,
                                       Class<? extends Fragment> clazz, Bundle bundle) {
        // The class name doubles as the tag, so one instance per class is looked up per manager.
        String key = clazz.getName();
        Fragment fragment = manager.findFragmentByTag(key);
        boolean isHide = false;
        if (fragment == null) {
            try {
                fragment = clazz.newInstance();
                // An empty Bundle is set so getArguments() is non-null when the caller's bundle is
                // merged below.
                fragment.setArguments(new Bundle());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            isHide = true;
        }
        if (fragment.isAdded()) {
            return fragment;
        }
        // putAll adds to existing arguments, so keys from earlier calls that this bundle lacks are
        // kept.
        if (bundle != null && !bundle.isEmpty()) {
            fragment.getArguments().putAll(bundle);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // A fragment found by tag is replaced in without a tag, while a new one is registered
        // under the class name so later calls find it.
        if (isHide) {
            transaction.replace(containerId, fragment);
        } else {
            transaction.replace(containerId, fragment, key);
        }
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    public static void startNewFragmentForResult(Fragment fragment, Class clazz, Bundle bundle, Integer requestCode) {
        Intent intent = new Intent(fragment.getContext(), CommonActivity.class);
        intent.putExtra("fragmentName", clazz.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The result arrives in this fragment's onActivityResult with AttributeInterface.FilterRequest
     * as request code.
     */
    public static void startForResultFilter(Fragment fragment, FilterInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FilterKey", info);
        startNewFragmentForResult(fragment, FilterTimeFragment.class, bundle, AttributeInterface.FilterRequest);
    }
}
