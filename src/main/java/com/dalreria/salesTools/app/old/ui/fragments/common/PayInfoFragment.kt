/*
 * Shows one payment item's summary and its list of payment records. initView reads the trade id
 * and item name, then initLoad shows the loading state and asks the view model for the detail.
 * dataObserver receives the PayInfoDetailBean, fills the summary text, picks status labels and
 * visibility from itemStatus and overdueStatus, and binds the record list. An error shows its
 * message, and the error view's retry click runs initLoad again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.common

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.PayInfoAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.PayInfoDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.common.PayInfoViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_payinfo.*

class PayInfoFragment : BaseFragment<PayInfoViewModel>() {

    var myTradeId: String = ""
    var itemName: String = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_payinfo
    }

    override fun setTitle(): String {
        return getAString("itemName")
    }


    override fun initView() {
        super.initView()
        emptylayout.setErrorClickListener(View.OnClickListener {
            initLoad()
        })
        // Both fields must be set before initLoad below, because the request is built from them;
        // the retry listener reads them at click time.
        myTradeId = getAString("myTradeId")
        itemName = getAString("itemName")
        initLoad()

    }

    fun initLoad() {
        emptylayout.showLoading()
        mViewModel.getInitLoad(myTradeId, itemName)
    }

    override fun dataObserver() {
        registerObserver(PayInfoDetailBean::class.java).observe(this, {
            emptylayout.showView()
            val itemInfo = it.itemInfo
            // Status 3 hides the unpaid layout and overdue time and shows the paid-off image; any
            // other value shows the layout, with 2 giving the partial label and the rest, such as
            // 1, the unpaid label.
            if (itemInfo.itemStatus == 3) {
                layout_clear.visibility = View.GONE
                iv_pay_clear.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                tv_overdueTime.visibility = View.INVISIBLE
                tv_itemStatus.text = "已缴清"
            } else {
                layout_clear.visibility = View.VISIBLE
                iv_pay_clear.visibility = View.GONE
                if (itemInfo.itemStatus == 2) {
                    tv_itemStatus.text = "部分缴款"
                } else {
                    tv_itemStatus.text = "未缴款"
                }

                // The overdue time appears only when overdueStatus is 1 and the item is not paid
                // off.
                if (itemInfo.overdueStatus == 1) {
                    tv_overdueTime.text = itemInfo.overdueTime
                    tv_overdueTime.visibility = View.VISIBLE
                } else {
                    tv_overdueTime.visibility = View.INVISIBLE
                }
            }

            tv_noPayAmount.text = itemInfo.noPayAmount
            tv_itemName.text = itemInfo.itemName
            tv_itemType.text = itemInfo.itemType
            tv_lastDate.text = itemInfo.lastDate
            tv_totalYsAmount.text = itemInfo.totalYsAmount
            tv_totalSsAmount.text = itemInfo.totalSsAmount

            // Each result gets a new adapter and layout manager, so a repeated load replaces the
            // list instead of adding to it.
            val adapter = PayInfoAdapter(it.payInfoList)
            recycler.layoutManager = LinearLayoutManager(thisContext)
            recycler.setHasFixedSize(true)
            recycler.isNestedScrollingEnabled = false
            recycler.adapter = adapter
            adapter.adaperNotifyDataSetChanged()


        })
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }

}
