/*
 * Looks up fragments in a FragmentManager by exact class to read a filter, set the filter bar
 * text, or read a field by name. Each method scans getFragments() and compares getClass() with
 * equals, so subclasses of cls never match.
 */
package com.renlalio.app.friendscloud.app.utils;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment;

import java.lang.reflect.Field;
import java.util.List;

public class FilterUtils {
    /**
     * 获取日期筛选
     *
     * @param manager
     * @return
     */
    public static FilterInfo getFiltrateInfo(FragmentManager manager, Class cls) {
        // Without a manager, or with no matching BaseFragment, a fresh FilterInfo is returned.
        if (manager == null)
            return new FilterInfo();
        List<Fragment> list = manager.getFragments();
        for (Fragment fragment : list) {
            if (fragment.getClass().equals(cls)) {

                if(fragment instanceof BaseFragment ){
                    return ((BaseFragment)fragment).filtrateInfo;
                }
            }
        }
        return new FilterInfo();
    }

    /**
     * 设置筛选栏的内容
     * @param searchStr
     * @param manager
     * @param cls
     */
    public static void setSetSearchStr(String searchStr, FragmentManager manager, Class cls) {
        List<Fragment> list = manager.getFragments();
        for (Fragment fragment : list) {
            if (fragment.getClass().equals(cls)) {
                // Updates every matching fragment; each one needs a created view that contains
                // R.id.tv_time.
                TextView tv = fragment.getView().findViewById(R.id.tv_time);
                tv.setText(searchStr);
            }
        }
    }

    public static Object getParentRefresh(FragmentManager fragmentManager, Class cls, String strCls) {
        List<Fragment> list = fragmentManager.getFragments();
        for (Fragment fragment : list) {
            if (fragment.getClass().equals(cls)) {
                try {
                    // getDeclaredField sees only fields declared on cls itself, not inherited
                    // ones. A missing or unreadable field gives null, as does finding no match.
                    Field field = cls.getDeclaredField(strCls);
                    field.setAccessible(true);
                    return field.get(fragment);
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
