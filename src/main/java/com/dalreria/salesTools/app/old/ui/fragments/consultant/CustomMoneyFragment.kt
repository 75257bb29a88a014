/*
 * Shows a paged customer list loaded by CustomMoneyViewModel.getList(pageIndex). Error retry and
 * pull-to-refresh reset pageIndex to 1, and load-more increments it. The observer reads pageIndex
 * to decide between replacing and appending. On page 1 it also writes the totals into two radio
 * buttons of the parent fragment. That step casts parentFragment to RecommendMoneyFragment and
 * throws when hosted elsewhere.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.widget.RadioButton

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomItemAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomMoneyBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.CustomMoneyViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.yjsales_fragment_only_list.*

class CustomMoneyFragment :BaseFragment<CustomMoneyViewModel>() {
    var datas: ArrayList<CustomListBean>? = arrayListOf()
    var adapter : CustomItemAdapter? =null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_only_list
    }

    // This is set before each request and read when the response arrives. For example, a refresh
    // sets 1, so the list is cleared, and a load-more from 1 to 2 appends.
    var pageIndex = 1

    override fun initView() {
        super.initView()
        emptylayout_list.setErrorClickListener {
            pageIndex = 1
            emptylayout_list.showLoading()
            mViewModel.getList(pageIndex)
        }
        emptylayout_list.showLoading()
        mViewModel.getList(pageIndex)
        emptylayout_list.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener,
            MaterialRefreshListener{
            override fun onRefresh() {
              pageIndex =1
                mViewModel.getList(pageIndex)
            }

            override fun onRefreshLoadMore() {
               pageIndex++
                mViewModel.getList(pageIndex)
            }
        })
        // The adapter gets the same datas list, so the observer changes it in place and then asks
        // the adapter to redraw.
        adapter = CustomItemAdapter(getThisContext(),datas,R.layout.yjsales_item_custom_money,"")
        emptylayout_list?.setAdapter(adapter)
    }

    override fun showError(state: Int, msg: String) {
        // An error on any page puts the view into its error state, and its retry starts again from
        // page 1.
        emptylayout_list.showError(msg)
    }
    override fun dataObserver() {
        registerObserver(CustomMoneyBean::class.java).observe(this){
            emptylayout_list.onRefreshComplete()
            // Page 1 clears the old rows before the new ones are appended, so a refresh replaces
            // the list instead of extending it.
            if(pageIndex ==1){
                datas?.clear()
                (parentFragment as RecommendMoneyFragment).view!!.findViewById<RadioButton>(R.id.rb_relevance_custom).text = "${it.waitCustomTotal}\n待关联客户"
                (parentFragment as RecommendMoneyFragment).view!!.findViewById<RadioButton>(R.id.rb_custom).text = "${it.customTotal}\n客档客户"

            }
            datas?.addAll(it!!.customList)
            adapter?.adaperNotifyDataSetChanged()
            emptylayout_list.showView()
            // The empty view depends on the whole collected list. An empty later page after
            // earlier data keeps the rows that are already shown.
            if(datas!!.size ==0){
                emptylayout_list.showEmpty()
            }
        }
    }
    companion object {
        fun newInstance(): CustomMoneyFragment {
            return CustomMoneyFragment()
        }
    }
}
