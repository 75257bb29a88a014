/*
 * Lists commission-warning messages through BaseEmptyFragement and sends no request parameters.
 * Each row shows the project, time, HTML-formatted content and building name. A tap checks the
 * item's flags before opening its businessPath with WebViewLoad.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.text.Html
import com.alibaba.fastjson.JSONObject
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.WarningMessageListBean
import com.renlalio.app.friendscloud.app.mvvm.model.BaseEmptyModel
import com.renlalio.app.friendscloud.app.ui.base.BaseEmptyFragement
import org.prinolor.android.utils.RxDataTool

class WarningMessageListFragment : BaseEmptyFragement<BaseEmptyModel, WarningMessageListBean>() {

    override fun setCreatedLayoutViewId() = R.layout.friendscloud_fragment_xianguan_message

    override fun getItemLayout() = R.layout.friendscloud_item_warnings_message

    override fun getParams() = JSONObject()

    override fun setConvert(helper: ViewRecyclerHolder?, item: WarningMessageListBean) {
        helper?.setText(R.id.tv_name, item.projectInfoName)
        helper?.setText(R.id.tv_time, item.time)
        // pushMsgContent is parsed as HTML, so its markup appears as styled text rather than raw
        // tags.
        helper?.setText(R.id.tv_content, Html.fromHtml(item.pushMsgContent))
        helper?.setText(R.id.tv_address, item.buildingProjectName)
        // The listener is set on each bind and replaces any earlier one, so a recycled row always
        // acts on the item it currently shows.
        helper?.convertView?.setOnClickListener {
            if (item.delFlag != null && item.delFlag!!.toInt() == 0) {//0、删除  1、未删除
                toast("该渠道项目不存在")
                return@setOnClickListener
            }
            if (item.isBokerageWarning != null && item.isBokerageWarning!!.toInt() == 0) {//0、关闭   1、开启
                toast("该渠道项目已关闭佣金预警")
                return@setOnClickListener
            }
            // Opening the page needs a non-empty path and both flags non-null and equal to 1. A
            // null flag falls through with no toast and no navigation, as does any value other
            // than 0 or 1.
            if (!RxDataTool.isNullString(item.businessPath) && item.delFlag != null && item.delFlag!!.toInt() == 1
                && item.isBokerageWarning != null && item.isBokerageWarning!!.toInt() == 1
            ) {//0、删除  1、未删除
                WebViewLoad.load(item.businessPath)
            }
        }
    }

    override fun getMethod() = "allmsg/brokeragewarninglist"

    override fun processData(result: WarningMessageListBean?) {
    }

    override fun initList() = true

    override fun setTitle() = "佣金预警"

    override fun isStatusBarDarkFont() = true


}
