/*
 * Shows a customer's house-purchase progress as a list of stages, each holding a nested list of
 * detail rows. initView builds the outer adapter over datas, hands it to the EmptyLayout and calls
 * requestData, which asks GuestFileViewModel for the parent's customer. dataObserver then refills
 * datas and switches the EmptyLayout between its empty and content views, while showError switches
 * it to the error view with retry. Each outer row binds its own inner RecyclerView through
 * setDataItems.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BuyHouseInfoBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.common.OrderDetailsFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.ViewState
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class BuyHouseMsgFragment : BaseFragment<GuestFileViewModel>() {

    /**
     * Backing list passed to the outer adapter's constructor; dataObserver replaces its contents
     * in place instead of assigning a new list.
     */
    var datas = ArrayList<BuyHouseInfoBean>()
    var adapter: CommonRecyclerAdapter<BuyHouseInfoBean>? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_buyhouse_msg
    }

    override fun initView() {
        super.initView()
        // Tapping the error view reruns requestData, which shows loading again and repeats the
        // same request.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setErrorClickListener { requestData() }
        adapter = object : CommonRecyclerAdapter<BuyHouseInfoBean>(thisContext, datas, R.layout.yjsales_item_buy_house_first) {
            override fun convert(holder: ViewRecyclerHolder, item: BuyHouseInfoBean) {
                val tv_type_name = holder.getView(R.id.tv_type_name) as TextView
                val view_line = holder.getView<View>(R.id.view_line)
                tv_type_name.text = item.infoLabelStatusStr
                // ViewState picks the divider and label styling from infoLabelStatus.
                ViewState.setDetailState(item.infoLabelStatus, view_line, tv_type_name, thisContext)
                val rv_list = holder.getView(R.id.rv_list) as RecyclerView

                val detailListBean = item.detailList
                // Every bind of an outer row builds a fresh inner adapter over that stage's
                // detailList, so a recycled row never keeps an earlier stage's details.
                this@BuyHouseMsgFragment.setDataItems(detailListBean, rv_list)

                // The order link is shown only when isVisible equals 1; any other value hides it.
                if (item.isVisible == 1) {
                    (holder.getView(R.id.tv_showOrder) as TextView).visibility = View.VISIBLE
                } else {
                    (holder.getView(R.id.tv_showOrder) as TextView).visibility = View.GONE
                }

                (holder.getView(R.id.tv_showOrder) as TextView).setOnClickListener {
                    val bundle = Bundle()
                    // orderStatus is stored under the key "orderType", alongside myTradeId, for
                    // OrderDetailsFragment.
                    bundle.putInt("orderType", item.orderStatus)
                    bundle.putInt("myTradeId", item.myTradeId)
                    FragmentUtil.startFragment(context, OrderDetailsFragment::class.java, bundle)
                }
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setAdapter(adapter)
        requestData()
    }

    private fun requestData() {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
        // Requires the parent to be a GuestFileDetailFragment; any other or null parent makes this
        // cast throw. The result arrives through loadBuyHouseInfo in dataObserver.
        mViewModel.getBuyHouseInfo((parentFragment as GuestFileDetailFragment).customId)
    }

    /**
     * Binds one stage's detail rows into the given nested RecyclerView, replacing its layout
     * manager and adapter on each call.
     */
    fun setDataItems(dataItems: List<BuyHouseInfoBean.DetailListBean>, recyclerView: RecyclerView) {
        var adapter: CommonRecyclerAdapter<BuyHouseInfoBean.DetailListBean>? = object : CommonRecyclerAdapter<BuyHouseInfoBean.DetailListBean>(thisContext, dataItems, R.layout.yjsales_item_buy_house) {
            override fun convert(helper: ViewRecyclerHolder, item: BuyHouseInfoBean.DetailListBean) {
                helper.setText(R.id.tv_typeName, item.codeType)
                val tvType = helper.getView(R.id.tvType) as TextView
                // For code 6 the number itself takes the label's place in black, and the separate
                // number and time views are hidden. Every other code shows the fixed label in
                // grey, plus the number and time.
                if (item.code == 6) {
                    tvType.text = item.number
                    tvType.setTextColor(context. resources.getColor(R.color.black))
                    (helper.getView(R.id.tv_type_no) as TextView).visibility = View.GONE
                    (helper.getView(R.id.tv_time) as TextView).visibility = View.GONE
                } else {
                    tvType.text = "时    间"
                    tvType.setTextColor(Color.parseColor("#ababab"))
                    (helper.getView(R.id.tv_type_no) as TextView).visibility = View.VISIBLE
                    (helper.getView(R.id.tv_time) as TextView).visibility = View.VISIBLE
                }
                // Number and time text are set in both branches, so a row recycled from one case
                // into the other shows current values once they become visible.
                helper.setText(R.id.tv_type_no, item.number)
                helper.setText(R.id.tv_time, item.time)
            }
        }

        val layoutManager = object : LinearLayoutManager(thisContext) {
            // Vertical scrolling is disabled so the nested list does not scroll on its own inside
            // the outer row.
            override fun canScrollVertically() = false
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = adapter
        adapter?.adaperNotifyDataSetChanged()

    }

    override fun dataObserver() {
        mViewModel.loadBuyHouseInfo.observe(this) {
            datas.clear()
            datas.addAll(it)
            // An empty result shows the empty view; the EmptyLayout is only refreshed when there
            // are rows.
            if (datas.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty()
            } else {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showView()
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).notifyDataSetChanged()
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)
    }

    /**
     * Results are passed on to the parent fragment, when there is one, after this fragment's own
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (parentFragment != null) {
            (parentFragment as Fragment).onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        fun newInstance(): BuyHouseMsgFragment {
            return BuyHouseMsgFragment()
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

}
