/*
 * Shows the lead-distribution settings screen and sends the chosen mode back through the view
 * model. initView wires both lists to their adapters and starts loading. Each loaded
 * DistributionSettingBean refills the team and person lists, ticks the checkbox matching the
 * server flags and then attaches the click listeners. Tapping a row changes settingMode and which
 * list is visible. The confirm button gathers the ticked resultIds for the current mode and
 * submits them as one comma-joined string.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONArray
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.PersonAdapter
import com.renlalio.app.friendscloud.app.adapter.TeamAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionSettingBean
import com.renlalio.app.friendscloud.app.mvvm.model.DistributionSettingViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.MyDividerGridItemDecoration

import kotlinx.android.synthetic.main.friendscloud_fragment_distributionsetting.*

import org.prinolor.android.utils.ForPxTp

/**
 * 分配设置
 */
class DistributionSettingFragment : BaseFragment<DistributionSettingViewModel>() {

    //设置模式 0 手动分配 1 自动分配-按人员分配 2 自动分配-按团队分配
    var settingMode=0
    var teamAdapter: TeamAdapter?=null
    var personAdapter:PersonAdapter?=null
    var teamList=ArrayList<DistributionSettingBean.DetailListBean>()
    var personList=ArrayList<DistributionSettingBean.OperatorMapBean.DataListBeanX>()
    var ids=ArrayList<String>()

    override fun setTitle(): String= "设置"

    override fun setCreatedLayoutViewId(): Int= R.layout.friendscloud_fragment_distributionsetting

    override fun initView() {
        super.initView()
        teamAdapter= TeamAdapter(R.layout.friendscloud_item_distributionsetting,teamList)
        personAdapter= PersonAdapter(R.layout.friendscloud_item_assign_way,personList)
        // Teams are laid out in a two-column grid, while people use a plain vertical list.
        rcyAutomaticTeam.layoutManager=GridLayoutManager(getThisContext(),2)
        rcyAutomaticPersonnel.layoutManager=LinearLayoutManager(context)
        rcyAutomaticTeam.addItemDecoration(
            MyDividerGridItemDecoration(
                getThisContext(),
                 R.drawable.friendscloud_shape_list_divider, 0
            )
        )

        // The 15dp bottom padding is converted to pixels for the current screen density.
        rcyAutomaticTeam.setPadding(0,0,0,ForPxTp.dip2px(getThisContext(),15f))
        rcyAutomaticPersonnel.setPadding(0,0,0,ForPxTp.dip2px(getThisContext(),15f))
        rcyAutomaticTeam.adapter=teamAdapter
        rcyAutomaticPersonnel.adapter=personAdapter
        fetchData()
    }
    private fun fetchData() {
        // The loading state stays visible until the observer receives data and calls showView.
        emptyLayout.showLoading()
        mViewModel.fetchDistributionSettingMode()
    }
    override fun dataObserver() {
        super.dataObserver()
        // Each new bean replaces the contents of both lists, and the confirm button is only shown
        // once data has arrived. Listeners are attached here rather than in initView, so rows
        // cannot be tapped before the first load.
        registerObserver(DistributionSettingBean::class.java).observe(this, {
            emptyLayout.showView()
            text_sure.setVisibility(View.VISIBLE)
            teamList.clear()
            teamList.addAll(it!!.groupMap.detailList)
            teamAdapter?.adaperNotifyDataSetChanged()
            personList.clear()
            personList.addAll(it.operatorMap.dataList)
            personAdapter?.adaperNotifyDataSetChanged()
            initCheck(it)
            setCheckListener()
        })
    }

    /**
     * The three checks run in this order and each setter overwrites settingMode. If several flags
     * are 1, the last one applied wins; for example, manual and operator both set gives mode 1. If
     * no flag is 1, settingMode keeps its previous value, which is 0 on the first load.
     */
    private fun initCheck(bean: DistributionSettingBean) {
        val selTypeFlag = bean.manualMap.selTypeFlag
        if (selTypeFlag==1) {
            setManual()
        } else {
            checkBoxManual.setChecked(false)
        }

        if (bean.groupMap.selTypeFlag==1) {
            setAutomaticTeam()
        } else {
            checkBoxAutomaticTeam.setChecked(false)
        }

        if (bean.operatorMap.selTypeFlag==1) {
            setPerson()
        } else {
            checkBoxAutomaticPersonnel.setChecked(false)
        }

    }

    private fun setCheckListener() {
        llManual.setOnClickListener {
            setManual()
        }
        llAutomaticTeam.setOnClickListener {
            setAutomaticTeam()
        }
        llAutomaticPersonnel.setOnClickListener {
            setPerson()
        }
        text_sure.setOnClickListener {
            ids.clear()
           // In mode 1, ids come from the nested detailList of every person group. In mode 2, they
           // come from the flat team list. In mode 0 no branch runs, so ids stays empty and
           // listToString sends null.
           when(settingMode) {
               1->{
                   personAdapter?.let {
                       val data = it.data
                       data?.let {
                           for (dataListBeanX in data) {
                               for (dataListBean in dataListBeanX.detailList) {
                                   if (dataListBean.selDataFlag==1) {
                                       ids.add(dataListBean.resultId.toString())
                                   }
                               }
                           }
                       }
                   }
                   Log.e("Tag",JSONArray.toJSONString(ids))

               }
               2->{
                   teamAdapter?.let {
                       val data = it.data
                       data?.let {
                           for (bean in data) {
                               if (bean.selDataFlag==1) {
                                   ids.add(bean.resultId.toString())
                               }
                           }
                       }
                   }
                   Log.e("Tag",JSONArray.toJSONString(ids))

               }
           }
            // The trailing true is passed unchanged to the view model; its effect is not visible
            // here.
            mViewModel.setDistributionSettingMode(settingMode,listToString(ids),true)
        }
    }

    /**
     * setManual, setAutomaticTeam and setPerson keep exactly one checkbox ticked and at most one
     * list expanded. The fold icon points up only on the header whose list is visible.
     */
    private fun setManual() {
        settingMode=0
        checkBoxManual.setChecked(true)
        checkBoxAutomaticTeam.setChecked(false)
        checkBoxAutomaticPersonnel.setChecked(false)
        rcyAutomaticTeam.setVisibility(View.GONE)
        rcyAutomaticPersonnel.setVisibility(View.GONE)
        tvTeam.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0);
        tvPersonnel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0);
    }
    private fun setAutomaticTeam() {
        settingMode=2
        checkBoxAutomaticTeam.setChecked(true)
        checkBoxManual.setChecked(false)
        checkBoxAutomaticPersonnel.setChecked(false)
        rcyAutomaticTeam.setVisibility(View.VISIBLE)
        rcyAutomaticPersonnel.setVisibility(View.GONE)
        tvTeam.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0);
        tvPersonnel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0);
    }

    private fun setPerson() {
        settingMode=1
        checkBoxAutomaticPersonnel.setChecked(true)
        checkBoxManual.setChecked(false)
        checkBoxAutomaticTeam.setChecked(false)
        rcyAutomaticTeam.setVisibility(View.GONE)
        rcyAutomaticPersonnel.setVisibility(View.VISIBLE)
        tvPersonnel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0);
        tvTeam.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0);
    }

   /**
    * Joins the items with commas and no trailing separator, so ["3","7"] becomes "3,7" and ["5"]
    * becomes "5". An empty list returns null rather than an empty string.
    */
   private fun listToString(stringList:List<String>): String? {
        if (stringList.size == 0) {
            return null
        }
        val result = StringBuilder()
        var flag = false
        for (string in stringList) {
            if (flag) {
                result.append(",")
            } else {
                flag = true
            }
            result.append(string)
        }
        return result.toString()
    }
    /**
     * State 1 replaces the page with an error view, and state 2 only shows a toast. Any other
     * state is ignored.
     */
    override fun showError(state: Int, msg: String) {
       when(state) {
           1->{
               emptyLayout.showError(msg)
           }
           2->{
               toastError(msg)
           }
       }
    }
    /**
     * Only state 3 produces a success toast; other success states are silent.
     */
    override fun showSuccess(state: Int, msg: String) {
        when(state) {
            3->{
                toastSuccess(msg)
            }
        }
    }
}
