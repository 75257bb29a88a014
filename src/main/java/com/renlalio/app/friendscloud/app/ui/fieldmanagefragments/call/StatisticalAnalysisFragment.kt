/*
 * Shows call statistics: incoming and outgoing call counts, answered counts, answer percentages
 * and two curve charts. Each load sends the view model the time range from filtrateInfo and, if
 * one is chosen, the agent and operator from lastBean. The result comes back through the
 * StatisticalAnalysisBean observer. A reload happens on error retry, on a returned time filter and
 * on a confirmed operator choice.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.StatisticalAnalysisBean
import com.renlalio.app.friendscloud.app.mvvm.model.StatisticalAnalysisViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilterTimeFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.listerers.DialogListener
import com.renlalio.app.friendscloud.app.utils.FilterWindowUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_statistical_analysis.*

class StatisticalAnalysisFragment : BaseFragment<StatisticalAnalysisViewModel>() {
    // Cached operator choices. While it is empty, tapping tvType fetches first, and the
    // DistributionoperatorBean observer then fills it and opens the popup.
    var operatorList=ArrayList<DistributionoperatorBean>()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_statistical_analysis
    }

    override fun initView() {
        super.initView()
        // The retry click on the error view reloads with the current filters.
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            initLoad()
        }
        initLoad()
        imgFullCall.setOnClickListener {
            curvesShadowViewCall.toHoriFragment()
        }

        imgFullCallBack.setOnClickListener {
            curvesShadowViewCallBack.toHoriFragment()
        }
        getHeaderLayout()?.menuOneView?.setOnClickListener {
            // The chosen filter comes back in onActivityResult.
            FragmentUtil.startForResultFilter(getThisFragment() as Fragment, filtrateInfo)
        }

        tvType.setOnClickListener {
            if(operatorList.size==0){
                mViewModel.fetchOperatorData("2",true)
            }else{
                setShowPop(operatorList)
            }
        }
    }

   fun initLoad(){
        emptyLayout.showLoading()
        // While lastBean is null, both agentId and operatorId are sent as null.
        mViewModel.getCallDatas(filtrateInfo.startTime,filtrateInfo.endTime,lastBean?.agentId,lastBean?.selectInfo?.operatorId)
    }

    override fun dataObserver() {
        registerObserver(StatisticalAnalysisBean::class.java).observe(this, Observer {
            emptyLayout.showView()
            // For the "ALLTIME" date type a fixed label replaces the server's timeShowStr.
            if("ALLTIME".equals(filtrateInfo.dateType)){
                tvTime.text="全部时间"
            }else{
                tvTime.text=it.timeShowStr
            }

            tvCallTimes.text="${it.receiveCallCount}"
            tvCallTackTimes.text="${it.receiveCallOnCount}"

            // Percent strings such as "45%" are stripped to "45" before they reach the progress
            // view.
            circleProgressPercent.setValue(it.receiveCallOnPercent.replace("%",""))
            tvCallTimesBack.text="${it.sendCallCount}"
            tvCallTackTimesBack.text="${it.sendCallOnCount}"
            circleProgressPercentBack.setValue(it.sendCallOnPercent.replace("%",""))

            // Both chart models are dereferenced with !!, so a response missing either one throws
            // here.
            curvesShadowViewCall.setChartListModel(it?.callModel!!).setBtnWidth(90).build()
            curvesShadowViewCallBack.setChartListModel(it.callBackModel!!).setBtnWidth(90).build()
        })
        registerObservers(DistributionoperatorBean::class.java).observe(this, Observer {
            // Clearing before addAll stops a repeat fetch from duplicating entries.
            operatorList.clear()
            operatorList.addAll(it!!.data)
            setShowPop(operatorList)
        })

    }
    // The current agent/operator selection, also handed to the dialog with the list. It stays null
    // until the user confirms a choice.
    var lastBean: DistributionoperatorBean? = null
    private fun setShowPop(it: ArrayList<DistributionoperatorBean>) {
        FilterWindowUtil.showDialog(activity as AppCompatActivity,tvType,it,lastBean,object : DialogListener {
            override fun onGetLastBean(bean: DistributionoperatorBean?, isCancel: Boolean) {
                // Only a callback with isCancel true applies the bean; a null bean then throws at
                // lastBean!!.
                if(isCancel){
                    lastBean=bean
                    setGroupText(lastBean!!)
                    initLoad()
                }
            }
        })

    }
    fun setGroupText(lastBean: DistributionoperatorBean) {
        // The label becomes "agent-operator" when an operator is set, e.g. "A-B", otherwise just
        // the agent name.
        if(lastBean.selectInfo.operatorName!=null){
            tvType.setText(lastBean.agentName +"-"+lastBean.selectInfo.operatorName)
        }else{
            tvType.setText(lastBean.agentName);
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra is cast to a non-null FilterInfo, so a missing "xgFilterKey" throws.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == RESULT_OK) {
            //筛选
            filtrateInfo = data?.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tvTime)
            initLoad()
        }
    }

    override fun showError(state: Int, msg: String) {
        // State 1 swaps the page for the error view with its retry click; any other state only
        // shows a toast.
        if (state == 1) emptyLayout.showError(msg)
        else toastError(msg)
    }

    override fun setTitle(): String {
        return "统计分析"
    }
}
