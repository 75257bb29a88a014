/*
 * Shows overdue contracts: getMethod and getParams name the
 * manager/home/msg/getoverduecontractlist request with no parameters. processData receives each
 * result, fills the header count and warning text, and passes the contract list to setAdapter,
 * while setConvert fills in each row. The header menu opens MyAchievementsFragment with overdue
 * detail arguments.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OverdueContractListBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.dalreria.salesTools.app.old.ui.fragments.MyAchievementsFragment
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_overdue_contracts.*

/**
 * @Explain: 逾期合同
 */
class OverdueContractFragment :
        BaseObjectFragement<BaseEmptyModel, OverdueContractListBean, OverdueContractListBean.OverdueContractList>() {

    // Fills in one row. If item is null, every field is null, and the template for tv_str writes
    // those values out as the text null.
    override fun setConvert(helper: ViewRecyclerHolder, item: OverdueContractListBean.OverdueContractList?) {
        helper.setText(R.id.tv_customName, item?.customName)
        helper.setText(R.id.tv_overdueTime, item?.overdueTime)
        helper.setText(R.id.tv_str, "跟进人：${item?.operatorName}\t\t${item?.operatorTel}")
        // The customer phone number goes into a CopyPhoneText view instead of a plain setText.
        helper.getView<CopyPhoneText>(R.id.tv_customTel).apply {
            text = item?.customTel
            setTextSize(15f)
            setTextColor(R.color.yjsales_color_323232)
        }
    }

    // The header is shown first and hidden again only when a non-null result has a non-null, empty
    // overdueContractList. A null result or a null list leaves it visible, with null in its texts.
    override fun processData(result: OverdueContractListBean?) {
        rlayout_top.visibility = View.VISIBLE
        // For example, a number of 5 shows 共5人.
        tv_count.text = "共${result?.number}人"
        tv_warning.text = result?.titleContent
        setAdapter(result?.overdueContractList)
        var boolean = false
        if (result != null) {
            if (result.overdueContractList != null) {
                if (result.overdueContractList.size == 0) {
                    boolean = true
                }
            }
        }

        if (boolean) {
            rlayout_top.visibility = View.GONE
        }
    }

    override fun getItemLayout(): Int = R.layout.yjsales_item_overdue

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_overdue_contracts

    override fun getMethod(): String = "manager/home/msg/getoverduecontractlist"

    override fun getParams(): JSONObject? = null

    override fun setTitle(): String = "逾期签约"

    override fun initView() {
        super.initView()
        // The menu item opens MyAchievementsFragment with typeOverdue set to 10 and type set to
        // sell.
        getHeaderLayout()?.setmMenuTwoText("逾期详情") {
            val bundle: Bundle = Bundle().apply {
                putInt("typeOverdue", 10)
                putString("type", "sell")
                putInt("typeOverdue", 10)
            }
            startActivityToFragment(MyAchievementsFragment::class.java, bundle)
        }
    }
}
