/*
 * Shows a paged, pull-to-refresh list of discounted goods and opens a share screen for the tapped
 * item. initView reads shareType, shows loading and asks the view model for page 1. Refresh resets
 * pageIndex to 1, while load-more advances it. dataObserver receives each page from loadlist,
 * clears datas only when pageIndex is 1, appends the page, and switches the layout between its
 * empty and content states. The adapter is given datas and is notified after each change.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GoodsBean.ShopListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GoodsMoneyViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.TagTextView
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_goods_money.*

/**
 * 惠选商品
 */
class GoodsMoneyFragment : BaseFragment<GoodsMoneyViewModel>() {
    // One-based page number sent to getList; dataObserver also reads it to decide whether a
    // response replaces or extends the list.
    var pageIndex = 1
    var datas: ArrayList<ShopListBean>? = ArrayList<ShopListBean>()
    var adapter: CommonRecyclerAdapter<ShopListBean>? = null
    // Default that initView overwrites from the arguments; it is forwarded to ShareFragment on
    // each item click.
    var shareType = 2
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_goods_money
    }

    override fun initView() {
        super.initView()
        // The fragment must be created with arguments, or the !! throws; a bundle without the key
        // yields 0.
        shareType = arguments?.getInt("shareType")!!
        // Retry starts again from page 1, so the response replaces the list instead of appending
        // to it.
        emptylayout_list.setErrorClickListener { view: View ->
            pageIndex = 1
            emptylayout_list.showLoading()
            mViewModel.getList(pageIndex)
        }
        emptylayout_list.showLoading()
        mViewModel.getList(pageIndex)
        headerlayout.menuOneView.setOnClickListener {
            startActivityToFragment(MakeMoneyStrategyFragment::class.java, null)
        }
        val listener: MaterialRefreshListener = object : SwipeRefreshLayout.OnRefreshListener, MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // The page advances before the request, e.g. 1 becomes 2, so the observer appends
                // page 2 to what is shown.
                pageIndex++
                mViewModel.getList(pageIndex)
            }

            override fun onRefresh() {
                pageIndex = 1
                mViewModel.getList(pageIndex)
            }
        }
        emptylayout_list.setOnRefreshListener(listener)
        initAdapter()
    }

    private fun initAdapter() {
        adapter = object : CommonRecyclerAdapter<ShopListBean>(thisContext, datas, R.layout.yjsales_item_goods) {

            // Binds one row from item, which is asserted non-null.
            override fun convert(holder: ViewRecyclerHolder, item: ShopListBean?) {
                val tagTextView = holder!!.getView(R.id.tv_goods_title) as TagTextView
                ImageLoaderManager.loadImage(item!!.shopImgUrl, holder!!.getView(R.id.iv_goods) as ImageView)
                tagTextView!!.setContentAndTag(item.shopTitle, arrayListOf(item.discount))
                holder!!.setText(R.id.tv_describe, item?.shopSubtitle)
                holder!!.setText(R.id.tv_huixuan_price, "￥" + item?.price)
                holder!!.setText(R.id.tv_price, "￥" + item?.marketPrice)
                val priceTextView = holder!!.getView(R.id.tv_price) as TextView//绘制商品价格 中间线
                // setFlags replaces the paint's whole flag set, so strike-through is the only flag
                // left on this view.
                priceTextView.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG) //设置中间线
                holder!!.setText(R.id.tv_royalty, item?.commissionRules)
                // The listener captures this row's item and passes its sku and spu ids with
                // shareType.
                holder!!.getConvertView().setOnClickListener() {
                    val bundle = Bundle()
                    bundle.putInt("shareType", shareType)
                    bundle.putString("goodsSkuId", item.goodsSkuId)
                    bundle.putString("goodsSpuId", item.goodsSpuId)
                    startActivityToFragment(ShareFragment::class.java, bundle)
                }
            }

        }
        emptylayout_list.setAdapter(adapter)
    }

    override fun dataObserver() {
        mViewModel.loadlist.observe(this) {
            emptylayout_list.onRefreshComplete()
            // Clearing only on page 1 makes refresh replace the list and load-more extend it.
            if (pageIndex == 1)
                datas?.clear()
            it?.let {
                if (it.shopList != null && !it.shopList.isNullOrEmpty()) {
                    datas?.addAll(it.shopList)
                }
                // The prompt shows for any non-null response, but is hidden again below if the
                // list ends up empty.
                tv_warning.setText(it.prompt)
                tv_warning.visibility = View.VISIBLE
            }
            // Checks the accumulated list, not the page, so an empty later page keeps earlier
            // items visible.
            if (datas!!.size == 0) {
                emptylayout_list.showEmpty()
                tv_warning.visibility = View.GONE
            } else {
                adapter?.adaperNotifyDataSetChanged()
                emptylayout_list.showView()
            }
        }
    }

    override fun setTitle(): String {
        return "惠选商品"
    }

    // Replaces the list with an error view whose click retries from page 1.
    override fun showError(state: Int, msg: String) {
        emptylayout_list.showError(msg)
    }

}
