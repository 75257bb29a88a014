/*
 * Shows a list of JuniorSecretaryBean rows loaded by the base fragment from "allmsg/secretarylist"
 * with an empty parameter object. setConvert binds each row's time, content, image and title, and
 * adds a red circle to the title while havaRedPoint is "0". Tapping a row opens
 * MessageDetailFragment for that item's jpushId, sets the flag to "1" and redraws the row so the
 * circle disappears.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.JuniorSecretaryBean
import com.renlalio.app.friendscloud.app.mvvm.model.BaseEmptyModel
import com.renlalio.app.friendscloud.app.ui.base.BaseEmptyFragement
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.Utils

class JuniorSecretaryFragment : BaseEmptyFragement<BaseEmptyModel, JuniorSecretaryBean>() {

    override fun setConvert(helper: ViewRecyclerHolder?, item: JuniorSecretaryBean) {
        if (helper != null) {
            helper.setText(R.id.tv_time, item.time)
            helper.setText(R.id.tv_content, item.content)
            // The view cast assumes the row layout holds an ImageView under image_content; the
            // same placeholder icon covers both loading and failure.
            val imageView = helper.getView(R.id.image_content) as ImageView

            ImageLoaderManager.loadImage(
                item.image, R.mipmap.friendscloud_perchbig_ico, R.mipmap.friendscloud_perchbig_ico, imageView
            )
            // Only the exact value "0" gets the red circle; "1", null or any other value shows the
            // plain title.
            if (item.havaRedPoint == "0") {
                helper.setText(
                    R.id.tv_title, Utils.setRedCircle(item.title, thisFragment)
                )
            } else {
                helper.setText(R.id.tv_title, item.title)
            }

            // The row position is passed along so the margin can depend on where the row sits in
            // the list.
            Utils.setSpecalMargin(helper.adapterPosition, helper.getView(R.id.ll_item), thisContext)
            helper.itemView.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("jpushid",item.jpushId)
                bundle.putInt("type",1)
                FragmentUtil.startNewFragment(context, MessageDetailFragment::class.java, bundle)
                // The flag is changed only on the in-memory item; notifyItemChanged then runs
                // setConvert again for this row, which takes the plain-title branch.
                item.havaRedPoint = "1"
                adapter.notifyItemChanged(helper.adapterPosition)
            }
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_xianguan_message
    }

    override fun setTitle(): String {
        return "智通小秘书"
    }

    override fun getMethod(): String {
        return "allmsg/secretarylist"
    }

    override fun getItemLayout(): Int {
        return R.layout.friendscloud_item_juniorsecretary
    }

    /**
     * Left empty, so nothing is done here with a loaded result.
     */
    override fun processData(result: JuniorSecretaryBean?) {

    }

    override fun initList(): Boolean {
        return true
    }

    /**
     * No request parameters are sent beyond an empty object.
     */
    override fun getParams(): JSONObject {
        return JSONObject()
    }

    override fun isStatusBarDarkFont(): Boolean = true
}
