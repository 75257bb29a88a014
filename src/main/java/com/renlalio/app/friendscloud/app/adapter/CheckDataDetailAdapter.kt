/*
 * Fills each data-check detail row with its time and four counts, in five text views in order. A
 * null item leaves the row's views as they were.
 */
package com.renlalio.app.friendscloud.app.adapter

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CheckDataDetailBean

/**
 *Description:数据检查明细Adapter
 */
class CheckDataDetailAdapter(data: List<CheckDataDetailBean>) :
    CommonRecyclerAdapter<CheckDataDetailBean>(R.layout.friendscloud_item_checkdata_detail, data) {
    /**
     * The counts are passed to setText as they are, with no default for missing values.
     */
    override fun convert(helper: ViewRecyclerHolder, item: CheckDataDetailBean?) {
        item?.let {
            helper.setText(R.id.tv_one,item.time)
            helper.setText(R.id.tv_two,item.callVisitCount)
            helper.setText(R.id.tv_three,item.callVisitEXtCount)
            helper.setText(R.id.tv_four,item.phoneCheckCount)
            helper.setText(R.id.tv_five,item.customArchivesCount)
        }
    }
}
