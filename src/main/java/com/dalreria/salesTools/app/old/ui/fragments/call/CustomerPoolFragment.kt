/*
 * Shows a paged list of customer pool entries from CustomerPoolViewModel, and lets the user
 * search, filter and check entries, then pass the checked ids to CustomerAlotFragment. Every load
 * goes through initLoad with the current filter, search text and pageIndex. Results come back
 * through the CustomerPoolBean observer, which clears the list on page 1, appends otherwise and
 * advances pageIndex. Check state lives on each bean in datas, and getCheckCount keeps the
 * select-all box and the checked/total counter in step with it. A RefreshList event only sets a
 * flag, so the reload waits until onResume.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomerPoolAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CreateCustomBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CustomerPoolBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.mvvm.mode.call.CustomerPoolViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.yjsales_fragment_call_customer_pool.*
import org.prinolor.android.utils.RxDataTool

/*
通话记录的客户池管理
* */
class CustomerPoolFragment : BaseFragment<CustomerPoolViewModel>() {

    var adapter: CustomerPoolAdapter? = null
    /**
     * Set by the RefreshList event, then consumed and reset in onResume so a pending reload runs
     * once, when the fragment is visible again.
     */
    var isRefresh = false
    var totalCount = 0//当前页面总共有多少条数据
    var filtrCallInfo = FilterCallInfo()
    /**
     * Page to request next. It is reset to 1 before a fresh load and advanced by the result
     * observer only when a page returns rows, so load-more asks for the following page.
     */
    var pageIndex = 1//当前显示第几页
    var datas = ArrayList<CustomerPoolBean.CstomerPoolListBean>()
    private var searchTex=""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_call_customer_pool
    }

    override fun setTitle(): String? {
        return "团队客户池"
    }



    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            pageIndex = 1
            initLoad(true)
            isRefresh = false
        }
    }

    override fun initView() {
        super.initView()
        emptyLayoutList.setErrorClickListener {
            initLoad(true)
        }
        LiveEventBus.get<String>("RefreshList").observe(this) {
            isRefresh = true
        }
        //这里请求
        filtrCallInfo.timeType = 10
        filtrCallInfo.startTime = ""
        filtrCallInfo.endTime = ""
        initLoad(true)
        initAdapter()

        // Copies the select-all box state onto every loaded bean, then getCheckCount recomputes
        // the counter, e.g. 20 loaded rows out of 57 gives 20/57.
        ckAll.setOnClickListener {
            for (bean in datas) {
                bean.isChecked = ckAll.isChecked
            }
            adapter?.adaperNotifyDataSetChanged()
            tvCheckedCount.text = "${getCheckCount()}/${totalCount}"
        }

        getHeaderLayout()?.getMenuOneView()?.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(FilterCallFragment.REQUEST_FILLTER_CALL, filtrCallInfo)
            bundle.putInt("pageFlag", 3)
            FragmentUtil.startNewFragmentForResult(
                getThisFragment() as Fragment,
                FilterCallFragment::class.java,
                bundle,
                FilterCallFragment.REQUEST_FILLTER_CALL_CODE
            )
        }

        tvSearch.setOnClickListener {
            searchTex = etSearch.text.toString()
            pageIndex = 1
            initLoad(true)
        }

        tvAlot.setOnClickListener {
            var checkId=getCheckId()
            if (RxDataTool.isNullString(checkId)){
                toastError("请先选择客户信息！")
                return@setOnClickListener
            }
            val bundle=Bundle()
            bundle.putString("phoneCustomInfoIds", checkId)
            startActivityToFragment(CustomerAlotFragment::class.java,bundle)
        }

        emptyLayoutList.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                initLoad(false)
            }

            // Pull-to-refresh restarts from page 1 without the full loading view; load-more keeps
            // the current pageIndex, which already points at the next page.
            override fun onRefresh() {
                pageIndex = 1
                initLoad(false)
            }
        })

    }


    private fun initAdapter() {
        adapter = object : CustomerPoolAdapter(datas) {
            override fun checkBoxClick(item: CustomerPoolBean.CstomerPoolListBean) {
                item.isChecked = !item.isChecked
                tvCheckedCount.text = "${getCheckCount()}/${totalCount}"
            }

            override fun getCreateCustomId(phoneCustomerId: String) {
                mViewModel.getCreateDetail(phoneCustomerId)
            }
        }

        emptyLayoutList.setAdapter(adapter)
    }

    fun initLoad(isShowloading: Boolean) {
        if (isShowloading)
        emptyLayoutList.showLoading()
        mViewModel.getDataList(filtrCallInfo, searchTex,pageIndex)
    }


    override fun dataObserver() {
        registerObserver(CustomerPoolBean::class.java).observe(this,{
            t->
            emptyLayoutList.onRefreshComplete()
            tvTime.text = t.timeShowStr
            getHeaderLayout()?.getTitleView()?.let {
                it.text="来去电记录(${t.count})"
            }
            // Page 1 means a fresh load: old rows and check marks are dropped before the new rows
            // are appended.
            if (pageIndex == 1) {
                datas.clear()
                tvCheckedCount.text = "0/${t.count}"
                ckAll.isChecked=false
            }
            // roleType 5 reads teamPoolList and also gets the bottom bar shown below; other roles
            // read customerPoolList with the bar hidden.
            var teamPoolList:List<CustomerPoolBean.CstomerPoolListBean> = if (IConstant.instance.merchantBean.roleType==5 ) t.teamPoolList else t.customerPoolList
            if (teamPoolList.isNotEmpty()) {
                pageIndex++
                ckAll.isChecked=false
            }
            totalCount=t.count
            datas.addAll(teamPoolList)

            adapter?.adaperNotifyDataSetChanged()
            if (datas.size > 0) {
                emptyLayoutList.showView()
                if (IConstant.instance.merchantBean.roleType==5){
                    rlayoutBottom.visibility= View.VISIBLE
                }else{
                    rlayoutBottom.visibility= View.GONE
                }

            } else {
                emptyLayoutList.showEmpty()
                rlayoutBottom.visibility= View.GONE
            }
        })
        registerObserver(CreateCustomBean::class.java).observe(this,{
            val bundle=Bundle()
            bundle.putInt("createType",4)
            bundle.putSerializable("customBean",it)
            startActivityToFragment(CreateFileFragment::class.java,bundle)
        })
    }


    override fun showError(state: Int, msg: String) {
        // Only a state-1 error on the first page replaces the list with the error view. Because
        // pageIndex moves to 2 after a non-empty first page, later load-more errors become toasts.
        if (state==1&&pageIndex==1){
            emptyLayoutList.showError(msg)
        }else{
            toastError(msg)
        }
    }


    //返回选中的客户数量，并同步全选框状态
    fun getCheckCount():Int {
        var checkCount: Int =0
        for (data in datas) {
            if (data.isChecked)
                checkCount++
        }
        ckAll.isChecked=checkCount == datas.size
        return checkCount
    }
    /**
     * Joins the phoneCustomerId of checked rows with commas in list order, e.g. ids 7 and 9 give
     * "7,9". With nothing checked it returns an empty string, which tvAlot treats as no selection.
     */
    private fun getCheckId():String {
        var checkId: String=""
        for (data in datas) {
            if (data.isChecked) {
               if (RxDataTool.isNullString(checkId))
                   checkId=data.phoneCustomerId.toString()
               else
                   checkId=checkId+","+data.phoneCustomerId
            }
        }
        return checkId
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result from the filter screen replaces the whole filter and reloads from page 1 with
        // the loading view.
        if (requestCode == FilterCallFragment.REQUEST_FILLTER_CALL_CODE && resultCode == Activity.RESULT_OK) {
            filtrCallInfo = data?.getSerializableExtra(FilterCallFragment.REQUEST_FILLTER_CALL) as FilterCallInfo
            pageIndex = 1
            initLoad(true)
        }
    }
}
