/*
 * Hosts three score-detail tabs (all, unsatisfied, satisfied) and a team or operator filter shared
 * by the tabs. Entry 0 of currentMap holds the filter state: the label, a flag that says whether
 * the operator list still has to be fetched, the last chosen bean and the fetched list. The first
 * click on the filter fetches the list, and the observer stores it, clears the flag and opens the
 * dialog. Later clicks open the dialog straight away. Confirming a choice updates the label and
 * ids, then marks the tabs for reloading.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.util.ArrayMap
import android.widget.TextView
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ScoreDetailHelperBean
import com.renlalio.app.friendscloud.app.mvvm.model.RedistributionViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseCommonFragment
import com.renlalio.app.friendscloud.app.utils.FilterWindowUtil

class ScoreDetailFragment : BaseCommonFragment<RedistributionViewModel>() {

    /**
     * Holds -1 while a team is the selected filter, because picking a team clears it.
     */
    var agentOperatorId = -1/*运营ID*/
    /**
     * Holds -1 while an operator is the selected filter, because picking an operator clears it.
     */
    var agentGroupId = -1/*团队ID*/
    /**
     * Only key 0 is used, and it is filled in initView before any click or observer can read it.
     */
    private val currentMap = ArrayMap<Int, ScoreDetailHelperBean>()

    private var lastBean: DistributionoperatorBean? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_scoredetail
    }

    override fun getmTitles(): Array<String> {
        return arrayOf("全   部", "不满意", "满   意")
    }

    override fun initView() {
        super.initView()


        view!!.findViewById<TextView>(R.id.tv_houses).text = "时间范围(系统发送时间)"
        // Each tab gets its index 0, 1 or 2, in the same order as the titles from getmTitles.
        setFragments(listOf(BaseScoreDetailDetailFragment.newInstance(0), BaseScoreDetailDetailFragment.newInstance(1), BaseScoreDetailDetailFragment.newInstance(2)))

        view!!.findViewById<TextView>(R.id.tv_selected_type).setVisibility(View.VISIBLE)

        currentMap[0] = ScoreDetailHelperBean("全部团队", true, lastBean, ArrayList())

        view!!.findViewById<TextView>(R.id.tv_selected_type).setOnClickListener {
            // A true flag means the operator list has not been fetched yet, so the dialog opens
            // from the observer after the fetch.
            if (currentMap.size > 0 && currentMap[0]!!.flag) {
                (mViewModel as RedistributionViewModel).fetchOperatorData("2", true)
            } else {
                showDialog()
            }
        }
    }

    override fun needDoThings() {
        // Restores the button label from the saved filter state.
        view!!.findViewById<TextView>(R.id.tv_selected_type).text = currentMap[0]!!.getName()
    }

    override fun dataObserver() {
        (mViewModel as RedistributionViewModel).getredistributionLiveData().observe(this,  Observer<ArrayList<DistributionoperatorBean>> {
            // A null delivery leaves the state as it is and opens no dialog.
            if (it == null) return@Observer

            // Keeps the current label and last choice, stores the fetched list and clears the
            // flag, so later clicks skip the fetch.
            val currentHelper = ScoreDetailHelperBean(currentMap[0]!!.getName(), false, currentMap[0]!!.lastBean, it)
            currentMap[0] = currentHelper
            showDialog()
        })
    }

    /**
     * A cancelled dialog, or a confirm with no bean, changes nothing.
     */
    private fun showDialog() {
        FilterWindowUtil.showDialog(thisActivity as AppCompatActivity,
            view!!.findViewById<View>(R.id.tv_selected_type), currentMap[0]!!.datalist,
            currentMap[0]!!.lastBean) { bean, isConfirm ->
            if (isConfirm) {
                if (bean == null)
                    return@showDialog
                lastBean = bean
                // A non-null operatorName means a person was picked inside a team, so the label
                // becomes team-operator and only the operator id is kept.
                if (bean.selectInfo.operatorName != null) {
                    view!!.findViewById<TextView>(R.id.tv_selected_type).text = bean.agentName + "-" + bean.selectInfo.operatorName
                    agentOperatorId = bean.selectInfo.operatorId /*点击了执行人*/
                    agentGroupId = -1
                    currentMap[0] = ScoreDetailHelperBean(bean.agentName + "-" + bean.selectInfo.operatorName, currentMap[0]!!.flag, lastBean, currentMap[0]!!.datalist)
                } else {
                    // The label uses "全部团队" in place of "全部", matching the label set in initView.
                    if (bean.agentName == "全部") {
                        bean.agentName = "全部团队"
                    }
                    view!!.findViewById<TextView>(R.id.tv_selected_type).text = bean.agentName
                    agentGroupId = bean.agentId  /*点击了团队*/
                    agentOperatorId = -1

                    currentMap[0] = ScoreDetailHelperBean(bean.agentName, currentMap[0]!!.flag, lastBean, currentMap[0]!!.datalist)
                }

                if (mFragments != null) {
                    for (baseFragment in mFragments!!) {
                        // Tabs that are not initialised yet load with the new filter on their own,
                        // so only initialised tabs are flagged.
                        if (baseFragment.isInit) {
                            //重新刷新数据
                            baseFragment.shouldReset = true
                            if (baseFragment.userVisibleHint) {

                                // Setting the hint again on the visible tab makes it reload now
                                // instead of waiting until it is shown.
                                baseFragment.userVisibleHint = true
                            }
                        }
                    }
                }

            }
        }
    }

    override fun showError(state: Int, msg: String) {
        // Only state 4 shows a toast, and every other state is ignored.
        when (state) {
            4 -> {
                toastError(msg)
            }
        }
    }

    override fun setTitle(): String {
        return "客户评分明细"
    }
}
