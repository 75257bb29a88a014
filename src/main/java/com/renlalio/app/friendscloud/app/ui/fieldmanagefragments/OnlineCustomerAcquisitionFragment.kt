/*
 * Hosts two child pages in a ViewPager2 that follows a tab bar, so tab position N shows fragment
 * N. For that reason mFragment and mTabEntities must be filled in matching order. Swiping is
 * disabled, which leaves tab taps as the only way to change page.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import androidx.fragment.app.Fragment

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.ViewPagerFragmentAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TabEntity
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment

import kotlinx.android.synthetic.main.friendscloud_fragment_online_customer_acquisition.*

class OnlineCustomerAcquisitionFragment:BaseFragment<BaseViewModel<*>>(),OnTabSelectListener{


    val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    val mFragment: MutableList<Fragment> = ArrayList()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_online_customer_acquisition
    }

    override fun initView() {
        super.initView()

        // Index 0 pairs with the "待分配" tab and index 1 with the "全部" tab.
        mFragment.add(AcquisitionRecordToAssignedFragment())
        mFragment.add(AllOnlineCustomerAcquisitionFragment())
        mTabEntities.add(TabEntity("待分配", R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        mTabEntities.add(TabEntity("全部", R.mipmap.transparent_bg, R.mipmap.transparent_bg))

        onlineCustomerAcquisitionTabLayout.setTabData(mTabEntities)
        onlineCustomerAcquisitionTabLayout.setOnTabSelectListener(this)
        // Swiping is turned off, so the pager moves only through onTabSelect.
        onlineCustomerAcquisitionViewPager2.setUserInputEnabled(false)
        val adapter = ViewPagerFragmentAdapter(this, mFragment)
        onlineCustomerAcquisitionViewPager2.adapter = adapter

    }

    override fun onTabSelect(position: Int) {
        onlineCustomerAcquisitionViewPager2.setCurrentItem(position)
    }

    // Tapping the already-selected tab does nothing.
    override fun onTabReselect(position: Int) {

    }

    override fun setTitle(): String {
        return "线上获客"
    }
}
