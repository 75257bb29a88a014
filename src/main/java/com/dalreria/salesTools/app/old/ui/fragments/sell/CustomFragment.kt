/*
 * Shows the referred customers as a list loaded from the "manager/home/msg/getcustomList" method,
 * with this fragment supplying no request parameters. The result arrives in processData, which
 * fills the total-count label and passes the list to setAdapter. setConvert then binds each
 * CustomList item to a row of yjsales_item_referral: avatar, name, mobile, referrer, project, time
 * and referral text.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class CustomFragment : BaseObjectFragement<BaseEmptyModel?, CustomListBean?, CustomListBean.CustomList?>() {
    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_referral
    }

    override fun getMethod(): String? {
        return "manager/home/msg/getcustomList"
    }

    protected override fun getParams(): JSONObject? {
        return null
    }

    override fun processData(result: CustomListBean?) {
        // The count label is shown only once a result arrives; a null result or total is printed
        // as "null" and passes a null list to setAdapter.
        requireView().findViewById<TextView?>(R.id.tv_count)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView?>(R.id.tv_count)!!.text = "共计" + result?.total + "条记录"
        setAdapter(result?.list)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_referral
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: CustomListBean.CustomList?) {
        ImageLoaderManager.loadCircleImage(
            item?.customHeadimg,
            helper.getView<View>(R.id.civ_header) as ImageView?
        )
        helper.setText(R.id.tv_customName, item?.customName)
        helper.setText(R.id.tv_customMobile, item?.customMobile)
        // The tab characters spread the label out; like the project prefix below, a null field is
        // shown as "null" after it.
        helper.setText(R.id.tv_str, "转\t\t介\t人：" + item?.operatorName)
        helper.setText(R.id.tv_buildingProjectName, "接手楼盘：" + item?.buildingProjectName)
        helper.setText(R.id.tv_time, item?.time)
        helper.setText(R.id.tv_referralContent, item?.referralContent)
    }

    public override fun setTitle(): String? {
        return "转介客户"
    }
}
