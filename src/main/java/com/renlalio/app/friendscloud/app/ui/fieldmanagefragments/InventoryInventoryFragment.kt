/*
 * Shows total stock sets and total area, plus two inventory charts, from a single stocktaking
 * request. requestData shows the loading state and asks the view model. The observer passes the
 * Trendchart to initData, which formats the totals and hands the room and area models to the two
 * chart views. Each of the two image buttons calls toHoriFragment on its own chart.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Trendchart
import com.renlalio.app.friendscloud.app.mvvm.model.InventoryInventoryModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FormatScaleNumUtil

import kotlinx.android.synthetic.main.friendscloud_fragment_inventoryinventory.*

class InventoryInventoryFragment : BaseFragment<InventoryInventoryModel>() {

    companion object {
        fun newInstance(): InventoryInventoryFragment {
            return InventoryInventoryFragment()
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_inventoryinventory

    override fun initView() {
        // Retry repeats the same request and shows the loading state again.
        emptyLayout.setErrorClickListener { requestData() }
        requestData()
        setOnClickListener(R.id.img_iv_change_window, R.id.img_area)
    }

    override fun dataObserver() {
        registerObserver(Trendchart::class.java)
            .observe(this) { trendchart ->
                initData(trendchart)
            }
    }


    private fun requestData() {
        emptyLayout.showLoading()
        mViewModel?.stocktaking()
    }

    private fun initData(stocktaking: Trendchart?) {
        emptyLayout.showView()
        // getFormatScaleNum returns the scaled number at index 0 and its unit at index 1, which
        // goes inside the label's parentheses. The !! throws if the response is null.
        val formatScaleNum = FormatScaleNumUtil.getFormatScaleNum(stocktaking!!.totalInventory.stockTotal)
        tv_setnum.text = formatScaleNum[0]
        tv_show_stock.text = "套数(${formatScaleNum[1]})"
        val formatScaleNum1 = FormatScaleNumUtil.getFormatScaleNum(stocktaking.totalInventory.stockAreaTotal)
        tv_measurearea.text = formatScaleNum1[0]
        tv_show_area.text = "面积(${formatScaleNum1[1]})"
        // Room-based and area-based models go to separate chart views.
        inventory_view.setData(stocktaking.iiRoomModel)
        view_area.setData(stocktaking.iiAreaModel)
    }

    override fun showError(state: Int, msg: String) {
        // Only state 1 replaces the content with the error view.
        if (state == 1) {
            emptyLayout.showError(msg)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_iv_change_window -> {
                inventory_view.toHoriFragment()
            }
            R.id.img_area -> {
                view_area.toHoriFragment()
            }
        }
    }

}
