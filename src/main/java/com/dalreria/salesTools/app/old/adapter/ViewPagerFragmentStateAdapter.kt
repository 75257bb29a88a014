/*
 * Gives a ViewPager2 one page per entry in a fixed fragment list and returns the prebuilt instance
 * for each position.
 */
package com.dalreria.salesTools.app.old.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalreria.salesTools.app.old.ui.base.BaseFragment

class ViewPagerFragmentStateAdapter(val fragment: Fragment, val mFragmentList: List<BaseFragment<*>>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

}
