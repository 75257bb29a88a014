/*
 * Shows a paged, pull-to-refresh list of score-detail records, filtered by a time range and an
 * optional agent group or operator. initView builds the adapter, wires refresh, load-more, the
 * filter screen and the operator picker, then starts the first load. Every load goes through
 * fetchData, which sends pageIndex, agentGroupId, agentOperatorId and filtrateInfo to the view
 * model. dataObserver receives the results: page 1 replaces mDataList, later pages append to it,
 * and an empty or failed later page rolls pageIndex back. The operator list is requested once,
 * kept in datalist, and reused by showDialog on later taps.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SellManageScoreDetailBean
import com.renlalio.app.friendscloud.app.mvvm.model.SellManageScoreDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FilterWindowUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.Utils
import kotlinx.android.synthetic.main.friendscloud_fragment_sellmanagescoredetail.*
import org.prinolor.android.utils.ForPxTp

class SellManageScoreDetailFragment : BaseFragment<SellManageScoreDetailViewModel>() {
    private var mAdapter: CommonRecyclerAdapter<SellManageScoreDetailBean.DataListBean>? =null
    /**
     * A value of -1 means no selection. showDialog sets both ids, and it puts agentOperatorId back
     * to -1 when only a group is chosen.
     */
    private var  agentGroupId = -1
    private var agentOperatorId = -1
    /**
     * Load-more raises this before fetching. dataObserver or showError lowers it again if that
     * page comes back empty or fails, so the next load-more asks for the same page again.
     */
    private  var  pageIndex = 1
    private var mDataList : MutableList<SellManageScoreDetailBean.DataListBean> = mutableListOf()
    private var datalist: ArrayList<DistributionoperatorBean> = ArrayList()
    /**
     * Becomes true once the operator list has loaded, so later taps open the cached dialog without
     * a new request. showError clears it on failure so the next tap requests the list again.
     */
    private var isClick: Boolean = false
    /**
     * Passed back to FilterWindowUtil.showDialog so the dialog opens with the previous choice.
     */
    private var lastBean: DistributionoperatorBean? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_sellmanagescoredetail
    }
    override fun setTitle(): String? {
        return "销经评分明细"
    }
    override fun initView() {
        DateUtil.setTitleTime(filtrateInfo ,tv_time)
        mAdapter = object :
            CommonRecyclerAdapter<SellManageScoreDetailBean.DataListBean>(thisContext,mDataList,R.layout.friendscloud_item_scoredetaildetail_down){
            override fun convert(helper: ViewRecyclerHolder?, item: SellManageScoreDetailBean.DataListBean?) {
                item?.run {
                    helper!!.setText(R.id.tv_name,archivesName)
                    helper!!.setText(R.id.tv_phone,tel)
                    helper.setText(R.id.tv_num, customScore.toString() + "分")
                    helper.setText(R.id.tv_people, "跟  进  人：" + operatorName)
                    helper.setText(R.id.tv_datetime, "建档时间：" + createTime)
                }
                (helper!!.getView(R.id.image_type) as ImageView).visibility = View.GONE
                // Only the first row gets a 15dp top margin, which spaces the list from the
                // header. Every row keeps 16dp side margins and a 4dp bottom margin.
                if (helper.adapterPosition == 0) {
                    Utils.setMargins(helper.getView(R.id.ll_item), ForPxTp.dip2px(context,16f), ForPxTp.dip2px(context,15f), ForPxTp.dip2px(context,16f),ForPxTp.dip2px(context,4f))
                } else {
                    Utils.setMargins(helper.getView(R.id.ll_item), ForPxTp.dip2px(context,16f),0, ForPxTp.dip2px(context,16f),ForPxTp.dip2px(context,4f))
                }
            }
        }
        emptylayout.setAdapter(mAdapter!!)
        mAdapter?.adaperNotifyDataSetChanged()
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            // Raising pageIndex first makes dataObserver see a value above 1, so the new rows are
            // appended instead of replacing the list.
            override fun onRefreshLoadMore() {
                pageIndex ++
                fetchData(false)
            }
            override fun onRefresh() {
                pageIndex =  1
                fetchData(false)
            }

        })
        //筛选
        headerLayout?.menuTwoView?.setOnClickListener {
            //筛选
            FragmentUtil.startForResultFilter(thisFragment,filtrateInfo)
        }
        tv_selected_type.setOnClickListener {
            fetchOperatorData()
        }
        emptylayout.setErrorClickListener{
            fetchData(true)
        }
        fetchData(true)
    }
    private fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) {
            emptylayout!!.showLoading()
        }
        mViewModel.fetchListData(1,pageIndex,agentGroupId,agentOperatorId,filtrateInfo)
    }
    private fun fetchOperatorData() {
        if (!isClick){
            mViewModel.fetchOperatorData(2, "2", true)
        }else{
            showDialog()
        }
    }

    override fun dataObserver() {
        registerObserver(SellManageScoreDetailBean::class.java).observe(this, Observer {
            emptylayout!!.onRefreshComplete()
            // Page 1 means a fresh load (first load, pull-to-refresh, filter or operator change),
            // so the old rows are dropped. An empty result shows the empty layout instead of the
            // list.
            if (pageIndex == 1){
                mDataList.clear()
                mDataList.addAll(it?.dataList!!)
                if (mDataList.size ==0){
                   emptylayout!!.showEmpty()
                }else{
                    emptylayout!!.showView()
                    mAdapter?.adaperNotifyDataSetChanged()
                }
            }else{
                // For example, if page 3 comes back with no rows, pageIndex returns to 2, and the
                // next load-more asks for page 3 again.
                if (it?.dataList!!.size  == 0){
                    pageIndex -- //无数据还原从页
                }else{
                    mDataList.addAll(it.dataList!!)
                    mAdapter?.adaperNotifyDataSetChanged()
                }
            }
        })
        // The operator list marks itself as loaded, replaces datalist and opens the picker right
        // away, completing the first tap.
        registerObservers(DistributionoperatorBean::class.java).observe(this, Observer {
            isClick = true
            datalist.clear()
            datalist.addAll(it?.data!!)
            showDialog()
        })
    }

    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            emptylayout!!.onRefreshComplete()
            // A failure on the first page shows the error view, whose click handler retries with a
            // loading indicator. A failure on a later page keeps the loaded rows and only undoes
            // the page increment.
            if (pageIndex == 1) {
                emptylayout!!.showError(msg)
            }else{ pageIndex-- }
        } else {
            //全名人员接口
            isClick = false
            toastError(msg)
        }
    }
    private fun showDialog() {
        FilterWindowUtil.showDialog(thisActivity as AppCompatActivity,tv_selected_type,
            datalist,lastBean) { data: DistributionoperatorBean?, hasSelect: Boolean ->
                    if (hasSelect && data!=null){
                        lastBean = data
                        if (data.selectInfo.operatorName != null){
                            tv_selected_type.text = data.agentName + "-" + data.selectInfo.operatorName
                            agentOperatorId = data.selectInfo.operatorId
                            agentGroupId = data.agentId
                        }else{
                            tv_selected_type.text = data.agentName
                            agentGroupId = data.agentId
                            agentOperatorId = -1
                        }
                        pageIndex = 1
                        fetchData(true)
                    }
            }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) { //筛选回调
            // The filter screen returns a new FilterInfo under "xgFilterKey". The list restarts at
            // page 1 and the title time is refreshed before reloading.
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo?
            pageIndex = 1
            DateUtil.setTitleTime(filtrateInfo ,tv_time)
            fetchData(true)
        }
    }
}
