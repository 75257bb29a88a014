/*
 * Shows a paged list of WeChat contacts and lets the user open a customer-file form for any of
 * them. Each load asks the view model for the current page, and the result comes back through the
 * observer registered in dataObserver. That observer shares datas and pageIndex with the refresh
 * and retry listeners. A first-page result replaces the rows and also writes two totals into the
 * parent fragment's radio buttons, while any later page is appended.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WeChatRelationMoneyBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.WeChatRelationMoneyViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class WeChatRelationMoneyFragment : BaseFragment<WeChatRelationMoneyViewModel>() {

    var adapter: CommonRecyclerAdapter<WeChatRelationMoneyBean.ListInfoBean>? = null
    /**
     * Passed to the adapter by reference, so rows the observer adds or clears show up after the
     * adapter is notified.
     */
    var datas: ArrayList<WeChatRelationMoneyBean.ListInfoBean>? = arrayListOf()
    /**
     * The page last requested: retry and pull-to-refresh reset it to 1, and load-more increments
     * it. The observer reads it to choose between replacing and appending.
     */
    var pageIndex = 1

    companion object {
        fun newInstance(): WeChatRelationMoneyFragment {
            return WeChatRelationMoneyFragment()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_only_list
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)
            .setErrorClickListener {
                // Restarting at page 1 makes the observer clear the rows and reload the header
                // totals.
                pageIndex = 1
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
                mViewModel.getList(pageIndex)
            }
        // Results are not bound here; they arrive later through the observer registered in
        // dataObserver.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
        mViewModel.getList(pageIndex)

        initAdapter()
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener, MaterialRefreshListener {
                override fun onRefresh() {
                    pageIndex = 1
                    mViewModel.getList(pageIndex)
                }

                override fun onRefreshLoadMore() {
                    // For example, after pages 1 and 2 have loaded, this requests page 3 and its
                    // rows are appended.
                    pageIndex++
                    mViewModel.getList(pageIndex)
                }
            })
    }

    fun initAdapter() {
        adapter =
            object :
                CommonRecyclerAdapter<WeChatRelationMoneyBean.ListInfoBean>(
                    thisContext, datas, R.layout.yjsales_item_wechat_relation
                ) {
                override fun convert(
                    holder: ViewRecyclerHolder,
                    item: WeChatRelationMoneyBean.ListInfoBean?
                ) {
                    ImageLoaderManager.loadCircleImage(
                        item!!.headImgUrl,
                        holder.getView(R.id.civ_header) as ImageView
                    )
                    holder.setText(R.id.tv_custom_name, item.nickName)
                    holder.setText(R.id.tv_phone_num, "电话号码：${item.mobile}")
                    holder.setText(R.id.tv_category, "扫码时间：${item.subscribeTime}")
                    // Hide the divider under the last item
                    if (holder.layoutPosition == datas!!.size - 1) {
                        holder.getView<View>(R.id.view_line).visibility = View.GONE
                    } else {
                        holder.getView<View>(R.id.view_line).visibility = View.VISIBLE
                    }
                    val ivMakeMoney = holder.getView(R.id.iv_make_money) as ImageView
                    // The make-money icon is hidden for every row in this list.
                    ivMakeMoney.visibility = View.GONE
                    val tvButton = holder.getView(R.id.tv_button) as TextView
                    // Passes createType 1 plus this contact's openId, avatar URL and mobile under
                    // the exact keys the target fragment reads.
                    tvButton.setOnClickListener {
                        val extras = Bundle()
                        extras.putInt("createType", 1)
                        extras.putString("openId", item.openId)
                        extras.putString("hederUrl", item.headImgUrl)
                        extras.putString("tel", item.mobile)
                        startActivityToFragment(
                            CreateFileFragment::class.java,
                            extras
                        )

                    }
                }
            }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)
            .setAdapter(adapter)
    }

    override fun dataObserver() {
        registerObserver(WeChatRelationMoneyBean::class.java).observe(this, Observer {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).onRefreshComplete()
            // Only a first-page response clears old rows and updates the parent's counts, each
            // shown as the number above its label.
            if (pageIndex == 1) {
                datas?.clear()
                (parentFragment as RecommendMoneyFragment).requireView().findViewById<RadioButton>(R.id.rb_relevance_custom).text = "${it.waitCustomTotal}\n待关联客户"
                (parentFragment as RecommendMoneyFragment).requireView().findViewById<RadioButton>(R.id.rb_custom).text = "${it.customTotal}\n客档客户"

            }
            datas?.addAll(it!!.listInfo)
            adapter?.adaperNotifyDataSetChanged()
            // The content view is shown first, then the empty state replaces it when no rows exist
            // after this page.
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showView()
            if (datas!!.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty()
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        // Any failed page shows this error view with the message, and tapping it reloads from page
        // 1.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)

    }
}
