/*
 * Shows a data-analysis screen. On start it sets the shared filtrateInfo to the all-time range and
 * requests both the summary figures and the first ranking page. As observed results arrive, it
 * fills the counters, the curve chart, the online-acquisition totals and a top-three list. The
 * team list loads lazily: the first tap only asks the view model for teams, and the observer that
 * receives them opens the picker. Choosing a team, or returning RESULT_OK from the filter screen,
 * rewrites the filter and sends the same two requests again.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.PropertyConsultantThreeAdapter
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ArchivingTypeBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PersonalRankingDetailBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBean
import com.renlalio.app.friendscloud.app.mvvm.model.DataAnalysisModel
import com.renlalio.app.friendscloud.app.ui.base.BaseCommonFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.OptionSelect

import kotlinx.android.synthetic.main.friendscloud_fragment_new_data_analysis_fragment.*

import org.prinolor.android.utils.RxDataTool

class NewDataAnalysisFragment: BaseCommonFragment<DataAnalysisModel>() {


    /**
     * Passed to every summary request. When it is non-null, choosing a team writes the chosen id
     * and title into it. Nothing in this file assigns it, so it stays null unless it is set from
     * outside.
     */
    var distributionoperatorBean:DistributionoperatorBean?=null
    /**
     * Created in initView before the first request is sent. The ranking observer refreshes it
     * after refilling mList.
     */
    lateinit var mAdapter:PropertyConsultantThreeAdapter
    private var optionSelectType:OptionSelect?=null
    /**
     * Shared by reference with mAdapter, so changes only show after a notify. It holds at most
     * three ranking entries and is cleared and refilled on each non-empty result.
     */
    var mList: MutableList<PersonalRankingDetailBean.PageListBean> = mutableListOf()
    //选择团队
    private val mListName: MutableList<SalesTeamBean> = ArrayList()//团队选择
    /**
     * Passed as the team id to getDetailData and, as a string such as "-1", to the ranking screen.
     */
    var type: Int = -1//选中团队的id，-1为全部

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_new_data_analysis_fragment
    }

    override fun initView() {
        super.initView()
        // Index 0 of the all-time scope is the start and index 1 is the end. The dateType code is
        // stored next to them, so the filter records which preset produced the range.
        filtrateInfo.startTime= DateUtil.getDateScope(DateTypeEmum.ALLTIME)[0]
        filtrateInfo.endTime= DateUtil.getDateScope(DateTypeEmum.ALLTIME)[1]
        filtrateInfo.dateType= DateTypeEmum.ALLTIME.ecode

        //线上获客总
        tv_selected_type.text="全部"
        allOnlineCustomerAcquisitionTvDataAnalysis.text="线上获客总览"
        allOnlineCustomerAcquisitionTvMore.visibility=View.GONE

        // Both ids are handled in onClick below.
        setOnClickListener(R.id.dataAnalysisTvShowMore,R.id.img_share)

        tv_selected_type.setOnClickListener { showWindow() }

        // Opens the filter screen with the current filter. Its result comes back through
        // onActivityResult under FilterTimeFragment.FilterRequest.
        getHeaderLayout()?.menuTwoView?.setOnClickListener {
            FragmentUtil.startForResultFilter( thisFragment,filtrateInfo)
        }

        mAdapter = PropertyConsultantThreeAdapter(
            thisContext,
            mList
        )
        dataAnalysisEl.setAdapter(mAdapter)
        // Load-more is off because only three rows are shown. The full ranking is reached through
        // dataAnalysisTvShowMore.
        dataAnalysisEl.setEnableLoadMore(false)

        getData()
    }

    /**
     * Fires two requests with the current filter: the summary, where distributionoperatorBean may
     * be null, and page 1 of the ranking for team `type`. Results return through the observers in
     * dataObserver, not as return values.
     */
    private fun getData() {
        mViewModel.dataanalysis(filtrateInfo,distributionoperatorBean)
        mViewModel.getDetailData(filtrateInfo,1,type)
    }

    override fun dataObserver() {

        // The !! assumes a non-null emission; a null summary would throw here.
        registerObserver(ArchivingTypeBean::class.java).observe(this@NewDataAnalysisFragment, Observer { dataanalysis ->
            initData(dataanalysis!!)
        })

        //业绩排行
        registerObserver(PersonalRankingDetailBean::class.java)
            .observe(this@NewDataAnalysisFragment, { rankingPage ->
                if (rankingPage.operatorRank.isNullOrEmpty()) {
                    // For a null or empty ranking, mList is not cleared, so the rows from the
                    // previous result stay in the adapter behind the empty state.
                    dataAnalysisEl.showEmpty()
                } else {
                    mList.clear()
                    // Keeps only the top three. For example, 5 entries become indexes 0 to 2,
                    // while 2 entries are copied whole.
                    if (rankingPage.operatorRank.size>3) {
                        mList.addAll(rankingPage.operatorRank.subList(0,3))
                    }else{
                        mList.addAll(rankingPage.operatorRank)
                    }
                    mAdapter.adaperNotifyDataSetChanged()
                    dataAnalysisEl.showView()
                }

            }
            )
        //团队
        mViewModel!!.getMutableLiveData().observe(this, Observer{
            // A null emission is ignored. Each list rebuilds the cache from scratch and then opens
            // the picker with isAll set to true, which is how the first tap on the team label ends
            // up showing it.
            if (it!=null){
                mListName.clear()
                for (context in it) {
                    mListName.add(SalesTeamBean(context.agentGroupId,context.agentGroupName))
                }
                TeamSelected(true)
            }
        })
    }

    private fun initData(dataanalysis: ArchivingTypeBean) {
        // All seven counters read from browseData with the same two flags. The trailing comments
        // give each figure's meaning.
        tv_totalCount.setNumberWithAnimString(dataanalysis.browseData.share,true,false)//累计分享量
        tv_houseTypeCount.setNumberWithAnimString(dataanalysis.browseData.browse,true,false)//累计浏览量
        tv_reservationsCount.setNumberWithAnimString(dataanalysis.browseData.visitors,true,false)//到访量
        tv_assortCount.setNumberWithAnimString(dataanalysis.browseData.canBeArchived,true,false)//可归档
        tv_reservationsCounts.setNumberWithAnimString(dataanalysis.browseData.archives,true,false)//已归档
        tv_assortCounts.setNumberWithAnimString(dataanalysis.browseData.noArchived,true,false)//未归档
        tv_archivedRate.setNumberWithAnimString(dataanalysis.browseData.archivedRate,true,false)//归置率
        // The width is set before the chart model, and build() ends the chain.
        curvesShadowView.setBtnWidth(90)
            .setChartListModel(dataanalysis.daModel).build()
        // These labels change only when dataOnline is present; otherwise they keep their previous
        // text.
        dataanalysis.dataOnline?.let {
            allOnlineCustomerAcquisitionTvGetCustomers.text=it.visitors//获客
            allOnlineCustomerAcquisitionTvFile.text=it.archives//归档
            allOnlineCustomerAcquisitionTvSubscribe.text=it.onlineSubscription//线上订购
        }


    }



    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.dataAnalysisTvShowMore->{
                // This local FilterInfo hides the fragment's filter. The ranking screen therefore
                // always gets a fresh last-30-days range, whatever the current filter is, plus the
                // current team name and id as strings.
                val filtrateInfo = FilterInfo()
                filtrateInfo.startTime =
                    DateUtil.getDateScope(DateTypeEmum.DAY30)[0]
                filtrateInfo.endTime =
                    DateUtil.getDateScope(DateTypeEmum.DAY30)[1]
                val bundle = Bundle()
                bundle.putString("type", "1")
                bundle.putString("teamSelectedName", tv_selected_type.text.toString())
                bundle.putString("teamSelectedId", type.toString())
                bundle.putSerializable("xgFilterKey", filtrateInfo)
                startActivityToFragment(
                    PersonalRankingFragment::class.java,
                    bundle
                )
            }
            R.id.img_share->{
                curvesShadowView.toHoriFragment()
            }
        }
    }

    /**
     * 拉取人员数据显示
     */
    fun showWindow() {
        // With an empty cache, the tap only starts the fetch and returns, and the observer opens
        // the picker later. Taps after that open it at once with isAll set to false.
        if (!mListName.isNullOrEmpty()) {
            TeamSelected(false)
        } else {
            mViewModel!!.getSalesTeamList()
            return
        }

    }



    //选择团队
    private fun TeamSelected(isAll: Boolean) {
        // Each call builds a new OptionSelect and replaces the previous one held in
        // optionSelectType.
        optionSelectType = OptionSelect(
            thisActivity as AppCompatActivity
        )
        optionSelectType?.setSalesTeamSelects(mListName, isAll)
        optionSelectType?.setTeamSelectedListener { position, key, title ->
            tv_selected_type?.let {
                tv_selected_type.text = title
            }
            // The key is parsed with toInt(), so a non-numeric key would throw
            // NumberFormatException. The same id then goes into both `type` and the filter's
            // agentGroupId.
            type = key.toInt()
            filtrateInfo.agentGroupId=type

            distributionoperatorBean?.let {
                it.agentId=type
                if (it.agentId==-1){
                    it.agentName="全部"
                }
                it.agentName=title
            }
            // Sends the same request pair as getData, now with the updated team.
            mViewModel.dataanalysis(filtrateInfo,distributionoperatorBean)
            mViewModel.getDetailData(filtrateInfo,1,type)
        }
        // The current label is preselected, falling back to "全部" when it is blank.
        if (RxDataTool.isNullString(tv_selected_type.text.toString())) {
            optionSelectType?.show("全部")
        } else {
            optionSelectType?.show(tv_selected_type.text.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //筛选页返回的筛选条件
        if (requestCode == FilterTimeFragment.FilterRequest){
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Replaces the whole filter with the returned one. The !! relies on an Intent
                    // being present with RESULT_OK, and any other result code leaves everything
                    // unchanged.
                    filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
                    getData()
                }
                else -> {}
            }
        }
    }

    override fun setTitle(): String {
        return "数据分析"
    }


}
