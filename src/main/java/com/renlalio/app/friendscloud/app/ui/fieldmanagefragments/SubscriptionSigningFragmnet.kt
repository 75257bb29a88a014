/*
 * Shows a paged list of subscription or signing details, chosen by the "type" argument, with
 * filters for operator group, product type, order state and a search term. Loading starts by
 * asking the view model for the product-type list; when it arrives, the first option is shown and
 * getData fetches page 1. Each page result is merged into datas, which the adapter shares. Every
 * filter change resets pageIndex to 1 before calling getData, while load-more increments it.
 * errorState keeps the last error state, so the retry button knows whether to refetch the filter
 * list or only the data.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.SubscriptionSigningAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SubscriptionSigningBean
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionSigningViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FilterWindowUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.OptionSelect

/**
 * desc ：认购明细  签约明细 合并
 */

class SubscriptionSigningFragmnet : BaseFragment<SubscriptionSigningViewModel>(){
    var mAdapter: SubscriptionSigningAdapter? = null
    var type=0//0认购明细  1签约明细
    /**
     * A value of 1 marks the first page: getData shows the loading view for it, and the data
     * observer clears datas before adding rows.
     */
    var pageIndex = 1
    var datas = ArrayList<SubscriptionSigningBean>()
    /**
     * The operator choice last confirmed in the filter dialog; null means no operator filter is
     * sent.
     */
    var lastBean: DistributionoperatorBean? = null
    var operatorList = ArrayList<DistributionoperatorBean>()

    var typeList = ArrayList<String>()
    /**
     * These labels are matched literally in getData: the first maps to no state, the others to 0
     * and 1.
     */
    var orderTypeList = arrayListOf("全部状态","新增认购","退房")

    /**
     * Set from showError and reset to 0 on any successful page.
     */
    var errorState = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type=getInt("type",0)//0认购明细  1签约明细
    }

    override fun setTitle(): String {
        return  if(type==0)"认购明细" else "签约明细"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_subscription_signing
    }

    override fun initView() {
        super.initView()
        DateUtil.setTitleTime(filtrateInfo,requireView().findViewById(R.id.tv_time))
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout) .setErrorClickListener {
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout) .showLoading()
            // After a state 2 error, retry goes back through getFilter, whose observer calls
            // getData again; any other error only refetches the current page.
            if (errorState==2)
                mViewModel. getFilter(type)
            else getData()
        }

        requireView().findViewById<EmptyLayout>(R.id.emptyLayout) .showLoading()
        // The data request is not started here: the String observer fills typeList first and then
        // calls getData.
        mViewModel. getFilter(type)
        requireView().findViewById<TextView>(R.id. tvFilterGroup).visibility = View.VISIBLE
        // The adapter holds the same datas list that the observer mutates, so notifyDataSetChanged
        // is enough to refresh it.
        mAdapter = SubscriptionSigningAdapter(getThisContext(),type,datas)

        requireView().findViewById<EmptyLayout>(R.id.emptyLayout) .setAdapter(mAdapter)
        initListener()
    }
    fun initListener() {
        requireView().findViewById<TextView>(R.id. tvFilterGroup).setOnClickListener{
            // Operators are fetched on every tap, and the result reaches setShowPop through the
            // DistributionoperatorBean observer.
            mViewModel.getDistributionOperator();
        }

        requireView().findViewById<TextView>(R.id.tvProductChange). setOnClickListener { v ->
            val view: TextView =requireView().findViewById<TextView>(R.id.tvProductChange)
            setShowProduct(view, typeList)
        }

        requireView().findViewById<TextView>(R.id.tvOrderTypeChange). setOnClickListener { v ->
            val view: TextView =requireView().findViewById<TextView>(R.id.tvOrderTypeChange)
            setShowProduct(view, orderTypeList)
        }
        requireView().findViewById<EditText>(R.id. etSearch).setOnEditorActionListener ({v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // A new search restarts at page 1 so the observer replaces the list instead of
                    // appending to it.
                    pageIndex=1
                    getData();
                }
            }
            false;
        })

        requireView().findViewById<EmptyLayout>(R.id.emptyLayout). setMode(3)
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // The page is advanced before fetching; if the request fails with state 3,
                // showError steps pageIndex back, so the same page is asked for again next time.
                pageIndex++
                getData()
            }

            override fun onRefresh() {}
        })
    }

    fun getData(){
        if (pageIndex==1)   requireView().findViewById<EmptyLayout>(R.id.emptyLayout) .showLoading()
        var agentId: Int? = null;
        var  agentAdminId: Int? = null;
        // Both ids stay null unless the chosen operator has selectInfo, e.g. agentId 5 with
        // operatorId 9 sends 5 and 9.
        if (lastBean?.selectInfo!=null){
            agentId=lastBean?.agentId
            agentAdminId=lastBean?.selectInfo?.operatorId;
        }
        var  state: Int? = null;
        // The state is read back from the label text that setShowProduct wrote: "新增认购" gives 0,
        // "退房" gives 1, and "全部状态" or any other text leaves it null.
        when(requireView().findViewById<TextView>(R.id.tvOrderTypeChange). text.toString()){
            "新增认购"-> state=0
            "退房"-> state=1
            else ->null
        }
        // The product filter is also sent as the raw text of its label.
        mViewModel.getData(type,filtrateInfo,pageIndex,agentId,agentAdminId,
        requireView().findViewById<EditText>(R.id. etSearch).text.toString(),state,requireView().findViewById<TextView>(R.id.tvProductChange). text.toString())
    }
    override fun dataObserver() {
        registerObservers(String::class.java).observe(this) {
            typeList.clear()
            // The list is replaced as a whole; when it is empty, the product label keeps its
            // earlier text, which getData then sends.
            typeList.addAll(it.data);
            if (typeList.isNotEmpty())
                requireView().findViewById<TextView>(R.id.tvProductChange).text=typeList.get(0)
            getData();
        }
        registerObservers(SubscriptionSigningBean::class.java).observe(this){
            errorState=0
            // Later pages append, so an empty later page keeps the earlier rows on screen.
            if (pageIndex==1)
                datas.clear()
            datas.addAll(it.data);
            if (datas.size==0)  requireView().findViewById<EmptyLayout>(R.id.emptyLayout) .showEmpty()
            else {
                requireView().findViewById<EmptyLayout>(R.id.emptyLayout) .showView()
                requireView().findViewById<EmptyLayout>(R.id.emptyLayout). notifyDataSetChanged()
                if(pageIndex==1)
                    requireView().findViewById<EmptyLayout>(R.id.emptyLayout) .scrollTo()
            }
        }
       registerObservers(DistributionoperatorBean::class.java).observe(this){
           operatorList.clear()
           operatorList.apply { addAll(it.data) }
           setShowPop(operatorList)
       }
    }

    private fun setShowPop(it: ArrayList<DistributionoperatorBean>) {
        // The choice is applied only when tag is true: it becomes lastBean, labels the group view
        // and reloads from page 1.
        FilterWindowUtil.showDialog(getThisActivity() as AppCompatActivity,requireView().findViewById<TextView>(R.id.tvFilterGroup),it,lastBean,{value,tag->
            if (tag){
                lastBean = value
                setGroupText( requireView().findViewById<TextView>(R.id.tvFilterGroup),value)
                pageIndex=1
                getData()
            }
        })

    }
    fun setGroupText(tv: TextView, lastBean: DistributionoperatorBean) {
        // For example, agent "A" with operator "B" shows "A-B"; without an operator name only "A"
        // is shown.
        tv.text=  if (lastBean!!.selectInfo.operatorName != null) {
            lastBean!!.agentName.toString() + "-" + lastBean!!.selectInfo.operatorName
        } else {
            lastBean!!.agentName.toString()
        }
    }

    fun setShowProduct(
        showView: TextView,
        arrayList: ArrayList<String>,
    ) {
        val select = OptionSelect(getThisActivity() as AppCompatActivity)
        select.setStringsList(arrayList)
        // Any pick, even the current one, writes its text into the clicked label and reloads page
        // 1, because getData reads the filters back from these labels.
        select.setStringsListListener { pos: Int, id: String?, text: String ->
            showView.text=text
            pageIndex=1
            getData()
        }
        select.show(showView.text.toString())
    }

    /**
     * State 1 always replaces the list with the error view; state 2 does so only on page 1 and
     * shows a toast on later pages; any other state shows a toast, and state 3 on a later page
     * also undoes the load-more increment.
     */
    override fun showError(state: Int,msg:String) {
        errorState=state
        when(state){
            1->requireView(). findViewById<EmptyLayout>(R.id.emptyLayout). showError(msg)
            2->{
                if (pageIndex==1)
                    requireView().  findViewById<EmptyLayout>(R.id.emptyLayout)
                        .showError(msg)
                else
                    toast(msg)
            }
            else-> {
                if (state==3 && pageIndex>1)
                    pageIndex--
                toast(msg)
            }
        }
    }
}
