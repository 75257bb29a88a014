/*
 * Feeds a fixed list of fragments to a view pager and keeps every page alive. destroyItem only
 * hides a page, and instantiateItem shows it again. Each step commits its own transaction on the
 * fragment manager passed in.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renlalio.app.friendscloud.app.ui.base.BaseFragment;

import java.util.List;

public class BodyTableAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragmentList;
    private FragmentManager fm;

    public BodyTableAdapter(FragmentManager fm, List<BaseFragment> mFragmentList) {
        super(fm);
        this.fm = fm;
        this.mFragmentList = mFragmentList;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        // The base class can return a fragment that is already attached and that destroyItem hid
        // earlier, so without this show call a revisited page would stay invisible.
        fm.beginTransaction().show(page).commit();
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are only hidden, never destroyed
        Fragment page = mFragmentList.get(position);
        fm.beginTransaction().hide(page).commit();
    }
}
