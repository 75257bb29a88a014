/*
 * Lists a building's cameras by name, showing the live button only for online cameras and
 * registering that button id through addChildClickViewIds.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseliveDataBean

/**
 * 房客 直播案例模块 楼盘对应摄像头列表 适配器
 *
 */
class CaseLiveBuildingAdapter(mData: List<CaseliveDataBean.LiveListBean>) :
    CommonRecyclerAdapter<CaseliveDataBean.LiveListBean>(mData as MutableList<CaseliveDataBean.LiveListBean>, R.layout.friendscloud_item_case_live_building) {

    init {
        addChildClickViewIds(R.id.btnCaseLive)
    }

    override fun convert(helper: ViewRecyclerHolder, item: CaseliveDataBean.LiveListBean) {
        helper.setText(R.id.cameraName, item.cameraName)
        helper.setText(R.id.tv_camera_msg, item.cameraDetail)
        // Any status other than 1 hides the button and shows the cameraDetail text set just above
        // in its place.
        if(item.cameraStatus == 1) {// 1 摄像头 在线
            helper.getView<TextView>(R.id.tv_camera_msg).visibility = View.GONE
            helper.getView<TextView>(R.id.btnCaseLive).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_camera_msg).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnCaseLive).visibility = View.GONE
        }

        val ll = helper.getView<LinearLayout>(R.id.ll)
        // Only the last row drops the bottom line background; every other row gets the line
        // drawable.
        ll.background =
            if (helper.adapterPosition == data.size - 1) null
            else context.resources.getDrawable(R.drawable.friendscloud_bg_bottom_line)
    }

}
