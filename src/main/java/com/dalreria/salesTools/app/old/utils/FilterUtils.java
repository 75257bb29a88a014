/*
 * Returns the filtrateInfo of the first fragment whose class is exactly clazz and which extends
 * BaseFragment; if there is none, or the manager is null, it returns a fresh FilterInfo.
 */
package com.dalreria.salesTools.app.old.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo;
import com.dalreria.salesTools.app.old.ui.base.BaseFragment;

import java.util.List;

public class FilterUtils {

    public static FilterInfo getFiltrateInfo(FragmentManager fm,Class clazz) {
        FilterInfo result = new FilterInfo();
        if(fm == null)
            return result;
        List<Fragment> fragmentList = fm.getFragments();
        for (Fragment fg : fragmentList) {
            // Comparing classes with equals means subclasses of clazz are not matched.
            if (fg.getClass().equals(clazz) && fg instanceof BaseFragment) {
                result = ((BaseFragment) fg).filtrateInfo;
                break;
            }
        }
        return result;
    }
}
