/*
 * Shows a data table for one building project and sales team: a totals row plus one row per
 * period, filtered by a time range and a team. initView reads the fragment arguments and starts
 * the first load through the view model. The DataDetailLineBean observer fills the totals and
 * rebuilds the row list from four parallel trend lists. The team picker loads its team list only
 * on first use and reuses it after that, while a time-filter result from another screen updates
 * filtrateInfo and reloads the table.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.CheckDataDetailAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CheckDataDetailBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DataDetailLineBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList
import com.renlalio.app.friendscloud.app.mvvm.model.DataDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.OptionSelect

import kotlinx.android.synthetic.main.friendscloud_fragment_check_datadetail.*

import org.prinolor.android.utils.RxDataTool

/**
 * 案场管理-查看数据
 */

class CheckDataDetailFragment : BaseFragment<DataDetailViewModel>() {

    private lateinit var optionSelectType: OptionSelect

    private var buildingProjectName: String = ""
    private var agentGroupId: Int = -1
    private var buildingProjectId: String = ""
    private var agentGroupName: String = ""

    private val mList = ArrayList<SalesTeamBean>()//置业团队列表

    private val mDataList = arrayListOf<CheckDataDetailBean>()
    private lateinit var mAdapter: CheckDataDetailAdapter

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_check_datadetail
    }

    override fun setTitle(): String {
        buildingProjectName = arguments?.getString("buildingProjectName", "")?:""
        return buildingProjectName
    }

    override fun initView() {
        agentGroupName = arguments?.getString("agentGroupName")?:""
        // Bundle.getInt returns 0 when the key is absent, so -1 remains only when arguments itself
        // is null.
        agentGroupId = arguments?.getInt("agentGroupId")?:-1
        buildingProjectId = arguments?.getString("buildingProjectId")?:""

        // filtrateInfo must already be set here, because the title time and the first
        // fetchDataLine both read it.
        DateUtil.setTitleTime(filtrateInfo, tv_time)

        tvFilterGroup.visibility = View.VISIBLE
        tvFilterGroup.text = agentGroupName
        tvFilterGroup.setOnClickListener {
            teamSelectedWindow()
        }

        mAdapter = CheckDataDetailAdapter(mDataList)
        val manager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = manager
        mRecyclerView.adapter = mAdapter

        //筛选时间
        headerLayout?.getMenuOneView()?.setOnClickListener {
            // The chosen range comes back through onActivityResult, which updates filtrateInfo and
            // reloads.
            FragmentUtil.startForResultFilter(thisFragment as Fragment, filtrateInfo)
        }

        // The error placeholder's retry repeats the same request with the current project, team
        // and filter.
        emptyLayout.setErrorClickListener {
            fetchDataLine()
        }

        fetchDataLine()
    }

    override fun dataObserver() {
        registerObserver(DataDetailLineBean::class.java).observe(this, Observer {
            emptyLayout.showView()
            tv_one.text = "合计"
            tv_two.text = it.totalCallVisit.toString()
            tv_three.text = it.totalCallVisitEXt.toString()
            tv_four.text = it.totalCustomArchives.toString()
            tv_five.text = it.totalPhoneCheck.toString()

            mDataList.clear()
            // Row count comes from totalCustomArchivesTrend, and the other three trend lists are
            // read at the same index, so they must be at least as long. For example, size 3 builds
            // rows 0, 1 and 2.
            val size = it.totalCustomArchivesTrend.listInfo.size
            if (size > 0) {
                var i = 0
                // The loop runs only when size > 0. With size 0 the list stays cleared, and the
                // notify below still empties the table.
                while (true) {
                    // Columns are, in order: period label, scan, subscribe ext, custom archives
                    // and phone check.
                    val model = CheckDataDetailBean(
                        it.totalCustomArchivesTrend.listInfo[i].textStr,
                        it.totalScanTrend.listInfo[i].value.toString(),
                        it.totalSubscribeExtNumTrend.listInfo[i].value.toString(),
                        it.totalCustomArchivesTrend.listInfo[i].value.toString(),
                        it.totalPhoneCheckTrend.listInfo[i].value.toString()
                    )
                    mDataList.add(model)
                    i += 1
                    if (i >= size) {
                        break
                    }
                }
            }

            mAdapter.adaperNotifyDataSetChanged()
        })

        //置业团队列表
        registerObservers(SalesTeamBeanList::class.java).observe(this, Observer {
            // The cache is replaced on every response, so repeated fetches don't duplicate teams.
            mList.clear()
            it.data.forEach {bean->
                //全部数据
                mList.add(SalesTeamBean(bean.agentGroupId, bean.agentGroupName))
            }

            // The first fetch opens the picker with isAll true. Later opens reuse mList with
            // false.
            teamSelected(true)
        })
    }

    private fun fetchDataLine() {
        emptyLayout.showLoading()
        mViewModel.fetchDataLine(buildingProjectId, agentGroupId, 2, filtrateInfo)
    }

    /**
     * @param isAll 是否需要全部数据
     */
    private fun teamSelected(isAll: Boolean?) {
        // A new OptionSelect is built on each open, bound to the current mList.
        optionSelectType = OptionSelect(thisActivity as AppCompatActivity?)
        optionSelectType.setSalesTeamSelects(mList, isAll!!)
        optionSelectType.setTeamSelectedListener { _, s, s1 ->
            tvFilterGroup?.text = s1
            // The selected value must be a numeric string, because toInt fails on anything else.
            // The new id is used by the reload below.
            agentGroupId = s.toInt()
            fetchDataLine()
        }
        // The current label is preselected, and "全部" is used when the label is empty.
        optionSelectType.show(if (RxDataTool.isNullString(tvFilterGroup.text.toString())
        ) "全部" else tvFilterGroup.text.toString())
    }

    private fun teamSelectedWindow() {
        // An empty cache triggers a fetch, and the SalesTeamBeanList observer then opens the
        // picker.
        if (mList.size > 0) {
            teamSelected(false)
        } else {
            mViewModel.fetchSalesTeamList(buildingProjectId)
        }
    }

    override fun showError(state: Int, msg: String) {
        // State 1 shows the placeholder with its retry button. Other states only show a toast.
        if (state == 1) {
            //加载失败展示view占位图
            emptyLayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK the intent is asserted non-null and must carry a FilterInfo under
            // "xgFilterKey".
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            fetchDataLine()
        }
    }

}
