/*
 * Backs a ViewPager2 with a fixed list of fragments that already exist. The page count is the list
 * size, and createFragment returns the instance at that index instead of building a new one.
 */
package com.renlalio.app.friendscloud.app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(fragment: Fragment, val fragments:List<Fragment>): FragmentStateAdapter(fragment){
    override fun getItemCount(): Int =fragments.size

    override fun createFragment(position: Int): Fragment =fragments.get(position)

}
