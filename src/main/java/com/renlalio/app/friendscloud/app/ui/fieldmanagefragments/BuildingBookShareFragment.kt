/*
 * Shows building-book share data in two tabs, a data analysis page and a visitor record page,
 * which share one selector label. A click on the label loads its list through the view model the
 * first time, then opens the picker for the active tab. The observers fill the cached lists and
 * open the picker. A confirmed choice stores the result and resets the matching child fragment.
 * liftText and rightText keep each tab's label so needDoThings can restore it.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList
import com.renlalio.app.friendscloud.app.mvvm.model.BuildingBookShareModel
import com.renlalio.app.friendscloud.app.ui.base.BaseCommonFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FilterWindowUtil
import com.renlalio.app.friendscloud.app.widget.OptionSelect
import org.prinolor.android.utils.RxDataTool
import kotlinx.android.synthetic.main.friendscloud_fragment_buildingbook_share.*

/**
 * 楼书分享数据
 */
class BuildingBookShareFragment : BaseCommonFragment<BuildingBookShareModel>() {

    var salesTeamList: ArrayList<SalesTeamBean> = ArrayList()                //团队
    var operatorList: ArrayList<DistributionoperatorBean> = ArrayList()      //团队 + 置业顾问
    // liftText holds tab 0's team label and rightText holds tab 1's team-operator label, because
    // both tabs write into the same tv_selected_type.
    private var liftText: String? = null
    private var rightText: String? = null
    var lastBean: DistributionoperatorBean? = null  //记录上一次选中的值
    // Set by the team picker on tab 0, while groupIdAndOperatorIds below is set by the operator
    // dialog on tab 1.
    var groupIdAndOperatorId: DistributionoperatorBean? = null  //团队Id和置业顾问
    var groupIdAndOperatorIds: DistributionoperatorBean? = null  //团队Id和置业顾问

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_buildingbook_share
    }

    override fun initView() {
        super.initView()
        setFragments(listOf(DataAnalysisFragment(), VisitorRecordFragment.newInstance()))
        tv_selected_type.setOnClickListener {
            // The lists act as a cache. When a list is empty, the click only starts the request,
            // and the observer opens the picker once the data arrives. From cache the team picker
            // gets isAll false, but the observer path passes true.
            if (checkIndex == 0) {
                if (salesTeamList.size > 0) {
                    teamSelected(false)
                } else {
                    mViewModel.getSalesTeamList(0)
                }
            } else {
                if (operatorList.size > 0) {
                    setShowPop(operatorList)
                } else {
                    mViewModel.fetchOperatorData("2", true)
                }
            }
        }
    }

    override fun dataObserver() {

        registerObservers(SalesTeamBeanList::class.java)
            .observe(this, Observer {
                // Each response replaces the cached list instead of appending, so repeated fetches
                // never duplicate teams.
                salesTeamList.clear()
                // The non-null assertion throws if a null value is ever posted.
                it!!.data.forEach { item ->
                    salesTeamList.add(SalesTeamBean(item.agentGroupId, item.agentGroupName))
                }
                teamSelected(true)
            })

        registerObservers(DistributionoperatorBean::class.java)
            .observe(this, Observer {
                operatorList.clear()
                operatorList.addAll(it!!.data)
                setShowPop(operatorList)
            })
    }

    private fun teamSelected(isAll: Boolean?) {
        val select = OptionSelect(thisActivity as AppCompatActivity)
        select.setSalesTeamSelects(salesTeamList, isAll!!)
        // group_Id is parsed with Integer.parseInt, so a non-numeric id throws. An id of -1 is
        // named "全部". Only the first child fragment is reset.
        select.setTeamSelectedListener { _, group_Id, groupName ->
            tv_selected_type?.text = groupName
            liftText = groupName
            groupIdAndOperatorId =
                DistributionoperatorBean().apply {
                    this.agentId = Integer.parseInt(group_Id)
                    if (this.agentId == -1) {
                        this.agentName = "全部"
                    }
                }
            mFragments?.get(0)?.reset()
        }
        // The picker opens preselected on the current label, or on "全部" when the label is empty.
        // liftText is updated here before any pick is confirmed.
        if (RxDataTool.isNullString(tv_selected_type?.text.toString())) {
            select.show("全部")
            liftText = "全部"
        } else {
            select.show(tv_selected_type?.text.toString())
            liftText = tv_selected_type?.text.toString()
        }
    }

    //置业顾问
    private fun setShowPop(operators: ArrayList<DistributionoperatorBean>) {
        // lastBean is passed so the dialog can start from the previous choice. The callback does
        // nothing unless isNeed is true.
        FilterWindowUtil.showDialog(
            activity as AppCompatActivity,
            tv_selected_type,
            operators,
            lastBean
        ) { bean, isNeed ->
            if (isNeed) {
                lastBean = bean
                groupIdAndOperatorIds = bean
                setGroupText(tv_selected_type!!, bean)
                mFragments?.get(1)?.reset()
            }
        }
    }

    fun setGroupText(tv: TextView, lastBean: DistributionoperatorBean) {
        // With agentName "A" and operatorName "B" the label is "A-B". Without an operator name it
        // is just "A". The same text is stored in rightText for later restoring.
        if (lastBean.selectInfo.operatorName != null) {
            tv.text = "${lastBean.agentName}" + "-" + lastBean.selectInfo.operatorName
            rightText = "${lastBean.agentName}" + "-" + lastBean.selectInfo.operatorName
        } else {
            tv.text = "${lastBean.agentName}"
            rightText = "${lastBean.agentName}"
        }
    }

    // Restores the active tab's label, falling back to "全部", and fills tv_time from that tab's own
    // filter: filtrateInfo for tab 0, filterVisitorRecord otherwise.
    override fun needDoThings() {
        if (checkIndex == 0) {
            if (RxDataTool.isNullString(liftText))
                tv_selected_type.text = "全部"
            else
                tv_selected_type.text = liftText
            DateUtil.setTitleTime(filtrateInfo, tv_time)
        } else {
            if (RxDataTool.isNullString(rightText))
                tv_selected_type.text = "全部"
            else
                tv_selected_type.text = rightText
            DateUtil.setTitleTime(filterVisitorRecord, tv_time)
        }
    }

    override fun showError(
        state: Int,
        msg: String
    ) {
        // Every error state is handled the same way, by showing its message as a toast.
        toast(msg)
    }

    override fun getmTitles(): Array<String> {
        // The title order must match the fragment order passed to setFragments in initView.
        return arrayOf("数据分析", "获客记录")
    }

    override fun setTitle(): String {
        return "楼书分享数据"
    }
}
