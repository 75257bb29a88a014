/*
 * Shows a customer's purchase records as a list of status groups, each holding a nested list of
 * detail rows. initView builds the outer adapter over datas, hands it to the EmptyLayout and calls
 * requestData. requestData shows the loading state and asks the view model for the parent
 * GuestFileDetailFragment's customId. When loadBuyHouseInfo emits, dataObserver refills datas and
 * switches the EmptyLayout between its empty and content states. showError shows the error state,
 * and tapping it calls requestData again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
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

    var adapter: CommonRecyclerAdapter<BuyHouseInfoBean>? = null
    /**
     * dataObserver fills this list in place with clear and addAll instead of reassigning it, so it
     * stays the same list object that initView passed to the outer adapter.
     */
    var datas: ArrayList<BuyHouseInfoBean> = ArrayList()

    companion object {
        fun newInstance(): BuyHouseMsgFragment = BuyHouseMsgFragment()
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_buyhouse_msg

    override fun initView() {
        super.initView()

        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).setErrorClickListener { requestData() }

        // One row per group: its status title, a status-coloured line and title, a nested detail
        // list, and an optional show-order link.
        adapter = object : CommonRecyclerAdapter<BuyHouseInfoBean>(thisContext, datas, R.layout.yjsales_item_buy_house_first) {
            override fun convert(holder: ViewRecyclerHolder, item: BuyHouseInfoBean?) {
                //标题
                (holder.getView(R.id.tv_type_name) as TextView).text = item!!.infoLabelStatusStr
                val viewLine = holder.getView<View>(R.id.view_line)
                //区分状态颜色
                ViewState.setDetailState(
                        item.infoLabelStatus, viewLine, holder.getView(R.id.tv_type_name) as TextView, thisContext)
                //列表
                val rvList = holder.getView(R.id.rv_list) as RecyclerView
                // A new inner adapter and layout manager are built each time a group row is bound.
                setDataItems(item.detailList, rvList)

                //查看订单
                if (item.isVisible == 1) {
                    (holder.getView(R.id.tv_showOrder) as TextView).visibility = View.VISIBLE
                } else {
                    (holder.getView(R.id.tv_showOrder) as TextView).visibility = View.GONE
                }
                (holder.getView(R.id.tv_showOrder) as TextView).setOnClickListener {
                    // The order details screen receives the group's orderStatus under the key
                    // "orderType", plus its myTradeId.
                    val b = Bundle()
                    b.putInt("orderType", item.orderStatus)
                    b.putInt("myTradeId", item.myTradeId)
                    FragmentUtil.startFragment(context, OrderDetailsFragment::class.java, b)
                }
            }
        }
        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).setAdapter(adapter)
        requestData()
    }

    override fun isStatusBarDarkFont(): Boolean = false

    private fun requestData() {
        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).showLoading()
        // This fragment must be a child of GuestFileDetailFragment with a non-null customId, or
        // the cast or the !! throws.
        val id = (parentFragment as GuestFileDetailFragment).customId!!
        mViewModel.getBuyHouseInfo(id)
    }

    fun setDataItems(dataItems: List<BuyHouseInfoBean.DetailListBean>, recyclerView: RecyclerView) {
        val mAdapter = object : CommonRecyclerAdapter<BuyHouseInfoBean.DetailListBean>(thisContext, dataItems, R.layout.yjsales_item_buy_house) {
            override fun convert(helper: ViewRecyclerHolder, item: BuyHouseInfoBean.DetailListBean?) {
                helper.setText(R.id.tv_typeName, item!!.codeType)
                val tvType = helper.getView(R.id.tvType) as TextView

                // Rows with code 6 show their number in tvType in black and hide the number and
                // time views. Every other code shows a fixed time label in grey, with the number
                // and time in their own views.
                if (item.code == 6) {
                    tvType.text = item.number
                    tvType.setTextColor(context.resources.getColor(R.color.black))
                    (helper.getView(R.id.tv_type_no) as TextView).visibility = View.GONE
                    (helper.getView(R.id.tv_time) as TextView).visibility = View.GONE
                } else {
                    tvType.text = "时    间"
                    tvType.setTextColor(Color.parseColor("#ababab"))
                    (helper.getView(R.id.tv_type_no) as TextView).visibility = View.VISIBLE
                    (helper.getView(R.id.tv_time) as TextView).visibility = View.VISIBLE
                }
                // These are set in both branches, so the hidden views for code 6 still hold the
                // row's number and time.
                helper.setText(R.id.tv_type_no, item.number)
                helper.setText(R.id.tv_time, item.time)
            }
        }
        // Vertical scrolling is turned off so the nested list lays out all of its rows inside the
        // group row, and only the outer list scrolls.
        recyclerView.layoutManager = object : LinearLayoutManager(thisContext) {
            override fun canScrollVertically(): Boolean = false
        }
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = mAdapter
        mAdapter.adaperNotifyDataSetChanged()
    }

    override fun dataObserver() {
        mViewModel.loadBuyHouseInfo.observe(this, Observer {
            datas.clear()
            // If the view model emits null, the !! throws here.
            datas.addAll(it!!)

            val size = datas.size
            // With a reply of zero groups, the empty state is shown. With, for example, three
            // groups, the content view is shown and told to refresh over those three items.
            if (size == 0) {
                (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).showEmpty()
            } else {
                (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).showView()
                (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).notifyDataSetChanged()
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).showError(msg)
    }


    /**
     * Results are also passed on to the parent fragment, so it sees requests that were started
     * from this child.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //将事件传递给父Fragment
        parentFragment?.onActivityResult(requestCode, resultCode, data)
    }

}
