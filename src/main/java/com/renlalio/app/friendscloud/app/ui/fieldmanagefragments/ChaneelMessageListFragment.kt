/*
 * Lists channel business items from the "allmsg/channellist" endpoint on top of
 * BaseEmptyFragement, which does the request and list handling with the method, parameters and
 * item layout supplied here. setConvert binds each ChaneelMessageListBean to a row: its project
 * name, its latest submit time, a nested grid of type names with counts, and a button that opens
 * menuBusinessPath through WebViewLoad. onResume calls loading again once isInit is set, so
 * returning to the screen fetches fresh data.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.MyGridCommonAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ChaneelMessageListBean
import com.renlalio.app.friendscloud.app.mvvm.model.BaseEmptyModel
import com.renlalio.app.friendscloud.app.ui.base.BaseEmptyFragement
import com.renlalio.app.friendscloud.app.utils.Utils
import com.renlalio.app.friendscloud.app.widget.NoScrollGridView

/**
 * 渠道业务处理
 */
class ChaneelMessageListFragment : BaseEmptyFragement<BaseEmptyModel, ChaneelMessageListBean>() {
    override fun onResume() {
        super.onResume()
        // Guarded by isInit so the first resume, before the base class has set up the list, does
        // not trigger a load.
        if (isInit) loading()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_xianguan_message
    }

    override fun setTitle(): String? {
        return "渠道业务处理"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }


    override fun getItemLayout(): Int {
        return R.layout.friendscloud_item_channel_message_list
    }

    override fun getParams(): JSONObject? {
        // No filter fields are sent; the request body is an empty JSON object.
        return JSONObject()
    }

    override fun processData(result: ChaneelMessageListBean?) {

    }

    override fun setConvert(helper: ViewRecyclerHolder?, item: ChaneelMessageListBean) {
        // A null holder cannot be bound, so the row is left untouched.
        if (helper == null) return
        helper.setText(R.id.tv_title, item.buildingProjectName)
        helper.setText(R.id.tv_time, "最近提交：" + item.time)


        val gridView: NoScrollGridView = helper.getView(R.id.grdiview) as NoScrollGridView
        // A new grid adapter is made on every bind, so a recycled row's grid is rebuilt from the
        // current item's typeList.
        gridView.adapter = object : MyGridCommonAdapter<ChaneelMessageListBean.TypeListBean>(thisContext, item.typeList, R.layout.friendscloud_item_chaneel_message_detail) {
            // Inside this adapter, helper and item mean the grid cell and its TypeListBean, which
            // shadow the outer row's names.
            override fun convert(helper: com.prinolor.app.lib.refreshlayout.ViewHolder?, item: ChaneelMessageListBean.TypeListBean?) {
                item?.run {
                    helper?.setText(R.id.tv_name, "$typeName：")
                    helper?.setText(R.id.tv_content, "$number")
                }
            }
        }


        // The row margin is chosen from its adapter position through Utils.setSpecalMargin.
        Utils.setSpecalMargin(helper.adapterPosition, helper.getView(R.id.ll_item), thisContext)
        helper.getView<TextView>(R.id.tv_btn).setOnClickListener {
            // Each row's button opens that row's own menuBusinessPath, since the listener captures
            // this item.
            WebViewLoad.load(item.menuBusinessPath)
        }
    }

    override fun initList(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        emptyLayout.setMode(0)
    }

    override fun getMethod(): String? {
        return "allmsg/channellist"
    }


}
