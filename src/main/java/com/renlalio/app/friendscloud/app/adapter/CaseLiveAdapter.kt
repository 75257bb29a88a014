/*
 * Lists live-case buildings with cover image, name, location and camera status, and registers the
 * look-camera button id through addChildClickViewIds.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseLiveBean

/**
 * 房客 直播案例模块 楼盘列表
 *
 */
class CaseLiveAdapter(mData: List<CaseLiveBean.BuildingListBean>) :
    CommonRecyclerAdapter<CaseLiveBean.BuildingListBean>(mData as MutableList<CaseLiveBean.BuildingListBean>, R.layout.friendscloud_item_case_live) {

    init {
        addChildClickViewIds(R.id.btnLookCamera)
    }

    override fun convert(helper: ViewRecyclerHolder, item: CaseLiveBean.BuildingListBean) {

        ImageLoaderManager.loadImage(
            item.buildingProjectImg,
            R.mipmap.friendscloud_perchbig_ico,
            R.mipmap.friendscloud_perchbig_ico,
            helper.getView<ImageView>(R.id.iv_house_pic)
        )
        helper.setText(R.id.buildingProjectName, item.buildingProjectName)
            .setText(R.id.tv_address, item.provinceCity)

        val tvCamera = helper.getView<TextView>(R.id.tvCameraNum)
        val btnCamera = helper.getView<TextView>(R.id.btnLookCamera)

        // With at least one camera the row shows the count in dark text and the button; with zero
        // or fewer it shows cameraDetail in red and hides the button.
        if(item.cameraNum > 0) {
            tvCamera.text = "摄像头个数： ${item.cameraNum}"
            tvCamera.setTextColor(Color.parseColor("#333333"))
            btnCamera.visibility = View.VISIBLE
        } else {
            tvCamera.text = item.cameraDetail
            tvCamera.setTextColor(Color.parseColor("#ff6060"))
            btnCamera.visibility = View.GONE
        }

        val rl = helper.getView<RelativeLayout>(R.id.rl)
        // The last row, at position data.size - 1, gets no background, so the list ends without a
        // bottom line; every other row gets the line drawable.
        rl.background =
            if (helper.adapterPosition == data.size - 1) null
            else context.resources.getDrawable(R.drawable.friendscloud_bg_bottom_line)
    }

}
