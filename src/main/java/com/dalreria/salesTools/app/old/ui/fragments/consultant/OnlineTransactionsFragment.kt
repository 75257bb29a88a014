/*
 * Lists customers page by page so one can be picked for a deal, then loads that customer's details
 * and opens CustomDealMsgFragment. initView builds the GeneralParameters in general and asks
 * mViewModel.getgenerallist for a page. The GenerallistBen observer merges each page into datas.
 * The adapter reports the checked id through getCheckId, which turns the confirm button on or off.
 * Confirm calls getCustomInfo, and the CustomDealMsgBean observer opens the next screen. Refresh,
 * load-more, search, error handling and the observer all share general.pageIndex, and a sticky
 * CustomDealEven sets isLoading so the next onResume reloads page 1.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomItemCallbackAdapter
import com.dalreria.salesTools.app.old.event.CustomDealEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomDealMsgBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GenerallistBen
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.CustormModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.ClearEditText
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.RxDataTool

/**
 * 选择交易客户
 */
class OnlineTransactionsFragment : BaseFragment<CustormModel>() {
    override fun setCreatedLayoutViewId(): Int {
         return R.layout.yjsales_fragment_online_transactions
    }

    var adapter: CustomItemCallbackAdapter? = null
    var general: GeneralParameters? = null
    var datas = ArrayList<CustomListBean>()
    var sellCustomId = ""
    private var isLoadingMore = false
    override fun setTitle(): String {
         return "选择交易客户"
    }

    override fun onResume() {
        super.onResume()
      // A CustomDealEven seen earlier sets isLoading. Resetting to page 1 makes the observer
      // replace the list instead of appending to it.
      if(isLoading){
          isLoading=false
          general?.pageIndex=1
          requestData(true)
      }
    }
@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: CustomDealEven) {
   // This only sets a flag, and the reload waits for onResume. The subscription is sticky, so an
   // event posted before register in initView still arrives.
   isLoading=true
    }
    private fun requestData(isShowLoading: Boolean) {
        // The loading view and the hidden confirm button are only used for a first page. The
        // confirm button shows again once data arrives.
        if (general?.pageIndex == 1) {
            if (isShowLoading) {
                findViewById<EmptyLayout>(R.id.emptylayout_lists).showLoading()
                findViewById<TextView>(R.id.tv_confirm).visibility=View.GONE
            }
        }
        mViewModel.getgenerallist(general)
    }

    override fun initView() {
        super.initView()
        findViewById<EmptyLayout>(R.id.emptylayout_lists).setErrorClickListener { requestData(true) }
        EventBus.getDefault().register(this)
        findViewById<EmptyLayout>(R.id.emptylayout_lists).setOnRefreshListener(object :
            MaterialRefreshListener {
            override fun onRefresh() {
                general?.pageIndex = 1
                requestData(false)

            }

            override fun onRefreshLoadMore() {
                // If pageIndex is null it stays null.
                general?.pageIndex = general?.pageIndex?.plus(1)
                // This flag lets showError roll the page number back when the load-more request
                // fails.
                isLoadingMore = true
                requestData(false)


            }
        })
        adapter =
            object :
               CustomItemCallbackAdapter(thisContext,datas,5) {
                // An empty id disables confirm by greying it out and making it unclickable. Any
                // other id re-enables it.
                override fun getCheckId(sellCustomArchivesId: String) {
                    sellCustomId=sellCustomArchivesId
                    if (RxDataTool.isNullString(sellCustomId)) {
                        findViewById<TextView>(R.id.tv_confirm).setBackgroundColor(getAColor(R.color.yjsales_color_dfdfdf))
                        findViewById<TextView>(R.id.tv_confirm).isClickable=false
                    } else {
                        findViewById<TextView>(R.id.tv_confirm).setBackgroundColor(getAColor(R.color.emphasize_color))
                        findViewById<TextView>(R.id.tv_confirm).isClickable=true
                        findViewById<TextView>(R.id.tv_confirm).isEnabled=true
                    }
                }

            }

        findViewById<EmptyLayout>(R.id.emptylayout_lists).adapter = adapter
        // general is created here, before the first request, because requestData checks its
        // pageIndex.
        general = GeneralParameters()
        requestData(true)
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            general?.pageIndex = 1
            // The search text stays in general, so later load-more pages use the same filter.
            general?.searchText=findViewById<ClearEditText>(R.id.et_search).text.toString()
            requestData(true)
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The reply arrives in the CustomDealMsgBean observer, which opens the detail screen.
            mViewModel.getCustomInfo(sellCustomId)
        }
    }

    override fun showError(state: Int, msg: String) {
        // The full error view appears only for a first-page failure with state 1. Any other error
        // is shown as a toast and keeps the current list.
        if (general?.pageIndex == 1 && state == 1)
            findViewById<EmptyLayout>(R.id.emptylayout_lists).showError(msg)
        else toastError(msg)
        findViewById<EmptyLayout>(R.id.emptylayout_lists).onRefreshComplete()
        if (isLoadingMore) {
            isLoadingMore = false
            // For example, if loading page 3 fails, pageIndex goes back to 2, so the next
            // load-more asks for page 3 again.
            general?.pageIndex = general?.pageIndex?.minus(1)
        }
    }

    //观察者设置
    override fun dataObserver() {
        registerObserver(GenerallistBen::class.java).observe(this) {
            findViewById<EmptyLayout>(R.id.emptylayout_lists).onRefreshComplete()
            isLoadingMore = false
            findViewById<EmptyLayout>(R.id.emptylayout_lists).showView()
            // A first page replaces the list and clears the previous selection, because the old
            // row may no longer be shown.
            if (general?.pageIndex == 1) {
                sellCustomId=""
                findViewById<TextView>(R.id.tv_confirm).setBackgroundColor(getAColor(R.color.yjsales_color_dfdfdf))
                findViewById<TextView>(R.id.tv_confirm).isClickable=false
                datas.clear()
            }else{
                // An empty later page undoes the increment. For example, if page 4 is empty,
                // pageIndex drops to 3, so the next load-more asks for 4 again.
                if(it.generalList.size==0){
                    general?.pageIndex= general?.pageIndex?.minus(1)
                }
            }
            datas.addAll(it!!.generalList)
            adapter?.adaperNotifyDataSetChanged()
            // The empty view appears only when the whole list is empty, not when one page is
            // empty.
            if (datas.size == 0) findViewById<EmptyLayout>(R.id.emptylayout_lists).showEmpty()
            else {
                findViewById<TextView>(R.id.tv_confirm).visibility=View.VISIBLE

            }
        }
        registerObserver(CustomDealMsgBean::class.java).observe(this) {
            val bundle = Bundle()
            // The selected id travels with the fetched bean, so the next screen gets both.
            bundle.putString("sellCustomId", sellCustomId)
            bundle.putSerializable("CustomDealMsgBean", it)
            startActivityToFragment(
                CustomDealMsgFragment::class.java, bundle
            )
        }
    }
    override fun onDestroy() {
        // This unregister matches the register in initView.
        super.onDestroy()
        /**
         * 取消注册 EventBus
         */
        EventBus.getDefault().unregister(this)
    }
}
