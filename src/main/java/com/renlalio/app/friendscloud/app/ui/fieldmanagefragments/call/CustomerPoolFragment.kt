/*
 * Shows a paged list of call customers that the user can search, filter by date and operator,
 * check, and send on for assignment. initLoad asks the view model for one page using the search
 * text, filtrateInfo, the chosen operator in lastBean and pageIndex. dataObserver receives each
 * CustomerPoolBean page, clears the list when pageIndex is 1, appends the page and advances
 * pageIndex. Check state lives on each ListBean, and getCheckCount and getCheckId read it for the
 * counter and for the ids passed to CustomerAlotFragment. A "distribution" bus event only sets
 * isRefresh, and the next onResume reloads from page 1.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.CustomerPoolAdapter
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerPoolBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerPoolViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilterBooksFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FilterWindowUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_customer_pool.*
import org.prinolor.android.utils.RxDataTool

class CustomerPoolFragment : BaseFragment<CustomerPoolViewModel>() {
    /**
     * The same list instance is handed to the adapter in initView, so the observer changes it in
     * place rather than replacing it.
     */
    private var datas = arrayListOf<CustomerPoolBean.ListBean>()
    private var adapter: CustomerPoolAdapter? = null

    /**
     * The next page to request, where 1 means the arriving page replaces the list instead of being
     * appended to it.
     */
    private var pageIndex = 1

    /**
     * The server total from the latest response, shown as the denominator of the checked counter.
     */
    private var totalCount = 0

    fun getDatas(): java.util.ArrayList<CustomerPoolBean.ListBean> {
        return datas
    }

    fun setDatas(datas: java.util.ArrayList<CustomerPoolBean.ListBean>) {
        this.datas = datas
    }

    fun getAdapter(): CustomerPoolAdapter? {
        return adapter
    }

    fun setAdapter(adapter: CustomerPoolAdapter?) {
        this.adapter = adapter
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    fun isRefresh(): Boolean {
        return isRefresh
    }

    fun setRefresh(refresh: Boolean) {
        isRefresh = refresh
    }

    fun getOperatorList(): java.util.ArrayList<DistributionoperatorBean> {
        return operatorList
    }

    fun setOperatorList(operatorList: java.util.ArrayList<DistributionoperatorBean>) {
        this.operatorList = operatorList
    }

    fun getLastBean(): DistributionoperatorBean? {
        return lastBean
    }

    fun setLastBean(lastBean: DistributionoperatorBean?) {
        this.lastBean = lastBean
    }

    private var operatorList = arrayListOf<DistributionoperatorBean>()
    private var lastBean: DistributionoperatorBean?=null

    /**
     * Set by the bus event and cleared in onResume, so the reload waits until the fragment is
     * visible again.
     */
    private var isRefresh = false
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_customer_pool
    }

    override fun onResume() {
        super.onResume()
        if(isRefresh){
            isRefresh=false
            pageIndex=1
            initLoad(true)
        }
    }
    override fun initView() {
        super.initView()


        emptyLayoutList.setErrorClickListener {
            initLoad(true)
        }
        //初始化默认选择时间
        filtrateInfo.dateType = DateTypeEmum.ALLTIME.getEcode()
        val dates = DateUtil.getDateScope(DateTypeEmum.ALLTIME)
        filtrateInfo.startTime = dates[0]
        filtrateInfo.endTime = dates[1]


        LiveEventBus.get("distribution", String::class.java)
            .observe(this, Observer {
                // Any message containing 分配 marks the list stale, and other messages are ignored.
                if (it != null && it.contains("分配")) {
                  isRefresh=true
                }
            })

        initLoad(true)
        adapter =
            object : CustomerPoolAdapter(datas) {
                override fun checkBoxClick(item: CustomerPoolBean.ListBean) {
                    item.isChecked=!item.isChecked
                    // The counter reads checked over total, so 3 checked of 120 shows "3/120";
                    // getCheckCount also updates ckAll.
                    tvCheckedCount.text="${getCheckCount()}/${getTotalCount()}"
                }
            }
        emptyLayoutList.setAdapter(adapter)


        val headerLayout = getHeaderLayout()
        headerLayout?.getMenuOneView()?.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("xgFilterKey", filtrateInfo)
            // Request code 258 is matched in onActivityResult, which reads the edited filter back
            // under the same key.
            bundle.putInt("type", 10)
            FragmentUtil.startNewFragmentForResult(getThisFragment(),FilterBooksFragment::class.java,bundle,258)
        }

        tvType.setOnClickListener {

            // Operators are fetched only on the first tap, and the DistributionoperatorBean
            // observer opens the popup when they arrive; later taps reuse the cached list.
            if(operatorList.size==0){
                mViewModel.fetchOperatorData("2",true)
            }else{
                setShowPop(operatorList)
            }

        }

         tvSearch.setOnClickListener {
             val name= etSearch.text.toString()
             // An empty search box blocks this button, so going back to an unfiltered list is done
             // through pull-to-refresh.
             if(RxDataTool.isNullString(name)){
                 toast("请输入要查询的内容")
                 return@setOnClickListener
             }
             pageIndex=1
             initLoad(true)
         }

        ckAll.setOnClickListener {

            // Select-all only touches the pages loaded so far, not the whole server total.
            datas.forEach { item->
                item.isChecked=ckAll.isChecked
            }
            adapter?.adaperNotifyDataSetChanged()
            tvCheckedCount.text="${getCheckCount()}/${getTotalCount()}"
        }


        tvAlot.setOnClickListener {
           // Comma-joined ids of the checked rows; an empty string means nothing is checked.
           val ids= getCheckId()
            if(RxDataTool.isNullString(ids)){
                toastError("请选择要分配的客户")
                return@setOnClickListener
            }
             val bundle = Bundle()
             bundle.putString("phoneCustomInfoIds",ids)
             startActivityToFragment(CustomerAlotFragment::class.java,bundle)
        }




        // Neither path shows the loading overlay. Refresh resets to page 1, while load-more
        // requests the current pageIndex, which the last non-empty page already advanced.
        emptyLayoutList.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                initLoad(false)
            }

            override fun onRefresh() {
                setPageIndex(1)
                initLoad(false)
            }
        })
    }

    /**
     * 初始化数据
     */
    private fun initLoad(isShowloading:Boolean) {
        if(isShowloading){
            emptyLayoutList.showLoading()
        }
        val name=etSearch.text.toString()

        // Every load sends the current search text, filter, operator selection and page together,
        // so changing any one of them and reloading keeps the others.
        mViewModel.getListData(name,filtrateInfo,getLastBean(),getPageIndex())
    }

    override fun dataObserver() {

        registerObserver(CustomerPoolBean::class.java).observe(this, Observer {
            // The pull indicator is stopped before anything else, so it ends even when the page is
            // empty.
            emptyLayoutList.onRefreshComplete()

            val headerLayout = getHeaderLayout()
            val view2 = headerLayout?.getmTitleView()
            view2?.text="来去电客户池(${it.total})"

            //设置时间
            DateUtil.setTitleTime(filtrateInfo,tvTime)

            // A first page clears the old rows and resets the counter and select-all, so stale
            // check marks do not carry over.
            if(getPageIndex()==1){
                datas.clear()
                tvCheckedCount.text="0/${it.total}"
                ckAll.isChecked=false
            }
            if (it.list.size > 0) {
                // An empty page leaves pageIndex unchanged, so a later load-more asks for the same
                // page again.
                pageIndex++
                ckAll.isChecked=false
            }
            totalCount=it.total
            datas.addAll(it.list)
            adapter?.adaperNotifyDataSetChanged()
            // The bottom bar with select-all and assign is shown only while there are rows to act
            // on.
            if (datas.size > 0) {
                emptyLayoutList.showView()
                rlayoutBottom.visibility =View.VISIBLE
            } else {
                emptyLayoutList.showEmpty()
                rlayoutBottom.visibility =View.GONE

            }

        })
        registerObservers(DistributionoperatorBean::class.java).observe(this, Observer {
            // The cached list is replaced rather than merged, and the popup opens straight away
            // because this response only comes from a tap.
            operatorList.clear()
            operatorList.addAll(it.data)
            setShowPop(operatorList)
        })
    }

    private fun getCheckCount():Int{
        var count=0
        datas.forEach {
            if(it.isChecked){
                count++
            }
        }

        // ckAll is checked only when every loaded row is checked; with no rows, 0 equals 0, so it
        // also becomes checked.
        ckAll.isChecked=count==datas.size;
        return count
    }

    private fun getCheckId():String{
        var phoneCustomInfoIds=""
        datas.forEach {
            if(it.isChecked){
               if(RxDataTool.isNullString(phoneCustomInfoIds)){
                   // With rows 5 and 9 checked, the first id starts the string and later ones are
                   // prefixed with a comma, giving "5,9".
                   phoneCustomInfoIds=it.phoneCustomInfoId.toString()
               }else{
                   phoneCustomInfoIds +=","+it.phoneCustomInfoId
               }
            }
        }
        return phoneCustomInfoIds
    }

    private fun setShowPop(operatorList: ArrayList<DistributionoperatorBean>) {
        FilterWindowUtil.showDialog((activity as AppCompatActivity),
            tvType, operatorList, lastBean
        ) { data, isOk ->
            if (isOk) {
                // Only a confirmed choice is stored; the label is updated and the list reloads
                // from page 1 with the new operator.
                lastBean = data;
                setGroupText(lastBean!!)
                pageIndex=1
                initLoad(true)
            }
        }
    }

    fun setGroupText(lastBean: DistributionoperatorBean) {
        // With an operator chosen the label reads "agent-operator"; otherwise it shows only the
        // agent name.
        if (lastBean.selectInfo.operatorName != null) {
            tvType.text = lastBean.agentName + "-" + lastBean.selectInfo.operatorName
        } else {
            tvType.text = lastBean.agentName
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==258&& resultCode== Activity.RESULT_OK){
            // The returned filter replaces the current one entirely, then the title time and the
            // list are refreshed from page 1.
            filtrateInfo= data?.getSerializableExtra("xgFilterKey")  as FilterInfo
           //设置时间
            DateUtil.setTitleTime(filtrateInfo,tvTime)


            pageIndex=1
            initLoad(true)
        }
    }

    override fun showError(state: Int, msg: String) {
        // The full error view appears only for state 1 on the first page; later failures show a
        // toast and keep the rows already loaded.
        if (state == 1 && pageIndex == 1) {
            emptyLayoutList.showError(msg)
        } else {
            toastError(msg)
        }
    }

    override fun setTitle():String{
        return "来去电客户池"
    }

}
