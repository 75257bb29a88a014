/*
 * Shows a paged list of subscription records (type 0) or signing records (type 1), with the type
 * read from the "type" argument. initView shows the loading view and requests the product filter.
 * When the filter arrives, its first entry fills tvProductChange and the first page is requested.
 * The filter selectors, the search box and load-more each reset or advance pageIndex and call
 * getData. getData reads the current selector and search texts as query values. pageIndex decides
 * whether results replace or append datas and is rolled back on failed list loads. errorState
 * decides what the error view's retry does.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.SubscriptionSigningAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SubscriptionSigningBean
import com.dalreria.salesTools.app.old.mvvm.mode.SubscriptionSigningViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.widget.OptionSelect
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

class SubscriptionSigningFragmnet : BaseFragment<SubscriptionSigningViewModel>() {
    var mAdapter: SubscriptionSigningAdapter?= null
    var type = 0 //0认购明细，1签约明细
    var pageIndex = 1
    /**
     * This is the same list passed to the adapter, so the observers change it in place and then
     * ask the layout to refresh.
     */
    var datas = ArrayList<SubscriptionSigningBean>()
    var typeList = ArrayList<String>()
    var orderTypeList = arrayListOf("全部状态","新增认购","退房")
    /**
     * errorState holds the last state passed to showError and is reset to 0 when a page of records
     * arrives.
     */
    var errorState = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = getInt("type",0)
    }
    override fun setTitle(): String {
        return  if (type==0)  "认购明细" else "签约明细"
    }

    override fun setCreatedLayoutViewId(): Int {
       return R.layout.yjsales_fragment_subscription_signing

    }

    override fun initView() {
        super.initView()
        DateUtil.setTitleTime(filtrateInfo, requireView().findViewById<TextView>(R.id.tv_time))
        // After a filter failure (state 2) retry refetches the filter, whose observer then loads
        // the list. Any other state reloads only the current page.
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            // error state 2: the product filter failed, so reload it first
            if (errorState == 2) {
                mViewModel.getFilter(type)
            } else {
                getData()
            }
        }
        emptyLayout.showLoading()
        mViewModel.getFilter(type)
        mAdapter = SubscriptionSigningAdapter(
            thisContext,
            type,
            datas
        )
        emptyLayout.setAdapter(mAdapter)
        initListener()

    }
    fun initListener(){
        requireView().findViewById<TextView>(R.id.tvProductChange).setOnClickListener {
            val showView = requireView().findViewById<TextView>(R.id.tvProductChange)
            setShowProduct(showView, typeList)
        }
        requireView().findViewById<TextView>(R.id.tvOrderTypeChange).setOnClickListener {
            val showView = requireView().findViewById<TextView>(R.id.tvOrderTypeChange)
            setShowProduct(showView, orderTypeList)
        }
        requireView().findViewById<EditText>(R.id.etSearch).setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // A search always restarts from page 1. Returning false leaves the editor's
                    // default action handling in place.
                    pageIndex = 1
                    getData()
                }
                return false
            }
        })
        emptyLayout.setMode(3)
        //刷新。加载监听
        emptyLayout.setOnRefreshListener(object : MaterialRefreshListener{
            override fun onRefresh() {

            }

            override fun onRefreshLoadMore() {
                // The page is advanced before the request. showError undoes this when the list
                // load fails, so the next load-more asks for the same page again.
                pageIndex += 1
                getData()
            }
        })
    }

    fun getData(){
        // Only a first-page load covers the list with the loading view.
        if (pageIndex == 1){
            emptyLayout.showLoading()
        }
        val s = requireView().findViewById<TextView>(R.id.tvOrderTypeChange).text.toString()
        // Maps the status selector text to a flag: "新增认购" gives 0, "退房" gives 1, and anything
        // else, such as "全部状态", gives null.
        val returnFlag = when (s) {
            "新增认购" -> {
                0
            }
            "退房" -> {
                1
            }
            else -> {
                null
            }
        }
       // The product type sent is whatever tvProductChange currently shows, so an empty filter
       // list leaves it at its previous text.
       mViewModel.getData(getAString("role"),type,filtrateInfo, pageIndex,requireView().findViewById<EditText>(R.id.etSearch).text.toString(),returnFlag,requireView().findViewById<TextView>(R.id.tvProductChange).text.toString())
    }
    override fun dataObserver() {
        registerObservers(String::class.java).observe(
            this, Observer {
                // The filter list is replaced, not merged; if it arrives empty, the product label
                // is left unchanged.
                typeList.clear()
                typeList.addAll(it.data)
                if (typeList.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvProductChange).text = typeList[0]
                }
                getData()
            }
        )
        registerObservers(SubscriptionSigningBean::class.java).observe(
            this, Observer {
                errorState = 0
                // Page 1 replaces the rows and later pages append, so 10 rows on page 1 plus 10 on
                // page 2 gives 20.
                if (pageIndex == 1) {
                    datas.clear()
                }
                datas.addAll(it.data)
                // The empty view appears only when no rows are held at all; an empty later page
                // keeps the earlier rows on screen.
                if (datas.size == 0) {
                    emptyLayout.showEmpty()
                } else {
                    emptyLayout.showView()
                    emptyLayout.notifyDataSetChanged()
                    if (pageIndex == 1){
                        emptyLayout.scrollTo(0,0)
                    }
                }
            }
        )
    }

    /**
     * Opens the picker with the current text preselected. The picked value arrives as the lambda's
     * id and becomes the label, and the list reloads from page 1.
     */
    fun setShowProduct(showView: TextView, arrayList: java.util.ArrayList<String>) {
        val select = OptionSelect(thisActivity!! as AppCompatActivity)
        select.setStringsList(arrayList)
        select.setStringsListListener { strings, pos, id ->
            showView.text = id
            pageIndex = 1
            getData()
        }
        select.show(showView.text.toString())
    }
    /**
     * State 1 always shows the full error view. State 2 shows it only on page 1 and otherwise
     * shows a toast. Every other state shows a toast, and state 3 past page 1 also steps the page
     * back, for example from 3 to 2.
     */
    override fun showError(state: Int, msg: String) {
        errorState = state
        when (state) {
            1 -> {
                emptyLayout.showError(msg)
            }
            2 -> {
                if (pageIndex == 1) {
                    emptyLayout.showError(msg)
                } else {
                    toast(msg)
                }
            }
            else -> {
                if (state == 3 && pageIndex > 1) {
                    pageIndex -= 1
                }
                toast(msg)
            }
        }
    }

    override fun isStatusBarDarkFont(): Boolean = false

}
