/*
 * Feeds a ViewPager2 hosted in the given fragment with pages taken straight from a caller-supplied
 * fragment list. A page's position indexes the list, and the page count is the list's size.
 */
package com.renlalio.lib_timim.tim.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

public class ViewPagerFragmentStateAdapter : FragmentStateAdapter {
    val fragment: Fragment
    val mFragmentList: MutableList<Fragment>

    constructor(fragment: Fragment, mFragmentList: MutableList<Fragment>) : super(fragment) {
        this.fragment = fragment
        this.mFragmentList = mFragmentList
    }

    override fun createFragment(position: Int): Fragment {

        return mFragmentList[position]
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

}
