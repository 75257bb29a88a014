/*
 * Hosts two tabbed child pages, customer concerns and customer location, under a shared filter
 * preset to the last 30 days.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View

import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.ui.base.BaseCommonFragment
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil

import kotlinx.android.synthetic.main.friendscloud_fragment_electronic_book_xianguan.*

/**
 * 电子楼书 ---鲜管
 */
class ElectronicBookFragment :BaseCommonFragment<BaseViewModel<*>>(){
    override fun setTitle()="电子楼书"

    override fun setCreatedLayoutViewId()=R.layout.friendscloud_fragment_electronic_book_xianguan

    override fun initView() {

        // The filter is filled in before super.initView(), so the base initialization already sees
        // the 30-day range. getDateScope is read at index 0 for the start and index 1 for the end.
        filtrateInfo.dateType="DAY30"
        filtrateInfo.startTime=DateUtil.getDateScope(DateTypeEmum.DAY30)[0]
        filtrateInfo.endTime=DateUtil.getDateScope(DateTypeEmum.DAY30)[1]
        super.initView()
        setFragments(
            kotlin.collections.listOf<BaseFragment<*>>(
                CutomerConcernFragment(),
                 CustomerLocationFragment.newInstance()
            )
        )
    }
    // The titles pair with the fragments by position, in the same order as the list passed to
    // setFragments.
    override fun getmTitles(): Array<String> {
        return arrayOf("客户关注点","客户位置")
    }
    override fun needDoThings() {
        // On the first tab rl_hot is hidden. Other tabs leave its visibility unchanged.
        if (checkIndex==0) {
            rl_hot.setVisibility(View.GONE)
        }
    }
}
