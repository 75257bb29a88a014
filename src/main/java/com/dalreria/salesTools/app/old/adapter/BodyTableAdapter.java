/*
 * Pages a fixed list of BaseFragment instances in a ViewPager, reading pages and count straight
 * from the list. Pages leaving the pager are hidden rather than detached, so the same fragments
 * and their views come back when paged to again.
 */
package com.dalreria.salesTools.app.old.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalreria.salesTools.app.old.ui.base.BaseFragment;

import java.util.List;

public class BodyTableAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    private List<BaseFragment> mFragmentList;

    public BodyTableAdapter(@NonNull FragmentManager fm, List<BaseFragment> mFragmentList) {
        super(fm);
        this.fm = fm;
        this.mFragmentList = mFragmentList;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    //复用Fragment的方法Fragment的缓存问题,重载instantiateItem
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class adds or reattaches the fragment; showing it undoes the hide applied when
        // the page last left the pager.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The base destroyItem is never called, so the fragment stays attached with its view and
        // is only hidden.
        Fragment fragment = mFragmentList.get(position);
        fm.beginTransaction().hide(fragment).commit();
    }
}
