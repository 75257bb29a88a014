/*
 * Binds live camera entries into tiles that show the camera name and cover picture. The tile whose
 * holder position equals positionShow gets the emphasis color, a yellow camera icon and a tinted
 * background. Every other tile gets white text, the plain camera icon and a transparent
 * background.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseliveDataBean

class LivePlayerAdapter(data: List<CaseliveDataBean.LiveListBean>) : CommonRecyclerAdapter<CaseliveDataBean.LiveListBean>(R.layout.friendscloud_item_camera, data) {
    /**
     * Gives the index of the highlighted tile, which is the first tile by default. After this
     * changes, the affected tiles must be bound again for the highlight to move.
     */
    var positionShow:Int=0
    override fun convert(helper: ViewRecyclerHolder, item: CaseliveDataBean.LiveListBean) {
        val tv_cameraName = helper.getView(R.id.tv_cameraName) as TextView
        tv_cameraName.setText(item.cameraName)
        val rlayout_item = helper.getView(R.id.rlayout_item) as RelativeLayout
        ImageLoaderManager.loadImage(item.coverPicture, helper.getView(R.id.iv_pic) as ImageView)
        // Both branches set the text color, icon and background, so a recycled tile never keeps
        // the previous highlight.
        if(positionShow==helper.position){
            tv_cameraName.setTextColor(context.resources.getColor(R.color.emphasize_color))
            tv_cameraName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.friendscloud_camear_yellow,0,0,0)
            rlayout_item.setBackgroundColor(context.resources.getColor(R.color.emphasize_color))
        }else{
            tv_cameraName.setTextColor(context.resources.getColor(R.color.friendscloud_common_white_bg))
            tv_cameraName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.friendscloud_camera_ic,0,0,0)
            rlayout_item.setBackgroundColor(Color.TRANSPARENT)
        }
        // This load also passes the default image as the placeholder and the error image.
        ImageLoaderManager.loadImage(item.coverPicture,R.mipmap.friendscloud_default_img,R.mipmap.friendscloud_default_img, helper.getView(R.id.iv_pic) as ImageView)
    }

}
