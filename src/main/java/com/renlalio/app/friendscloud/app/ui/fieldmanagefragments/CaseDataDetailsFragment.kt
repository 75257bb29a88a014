/*
 * Shows one case data record as a list and lets the user edit and save it when the record allows
 * updates. initView copies the dataId argument into CaseDataDetailsViewModel and requests the
 * record. The CaseDataBean observer stores the record on the view model, and setData fills the
 * adapter's list. A single button moves through the status values: 3 disables it, 1 makes it an
 * edit button, and 2 makes it a save button that asks for confirmation before requestChangeData
 * runs.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import com.lxj.xpopup.interfaces.OnConfirmListener
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.CaseDataDetailsAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseDataBean
import com.renlalio.app.friendscloud.app.mvvm.model.CaseDataDetailsViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.SureCancelDialog

class CaseDataDetailsFragment : BaseFragment<CaseDataDetailsViewModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_case_data_details
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return "案场数据详情"
    }

    lateinit var caseDataDetailsAdapter:CaseDataDetailsAdapter
    /**
     * Set by showSuccess and read in finishFramager to decide whether to report RESULT_OK.
     */
    var isChange=false
    //状态: 1 编辑; 2 保存; 3 不可编辑
    var status:Int=3
    override fun initView() {
        super.initView()
        mViewModel.dataId=arguments?.getString("dataId")
        getData()
        view?.findViewById<RecyclerView>(R.id.fragment_case_data_rv)?.layoutManager=LinearLayoutManager(
            context,LinearLayoutManager.VERTICAL,false)
        // Built on the same list instance that setData fills. The bean passed here is replaced in
        // setData once the record arrives.
        caseDataDetailsAdapter=CaseDataDetailsAdapter(requireContext(),list,mViewModel.bean)
        view?.findViewById<RecyclerView>(R.id.fragment_case_data_rv)?.adapter=caseDataDetailsAdapter
        caseDataDetailsAdapter.adaperNotifyDataSetChanged()
        view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setOnClickListener {
            // Status 3 has no branch, so taps are ignored. From 1, the button becomes save and the
            // adapter's fields are enabled. From 2, the confirmation dialog decides what happens.
            when(status){
                1->{
                    status=2
                    refreshButton()
                    caseDataDetailsAdapter.refreshEnable(true)
                }
                2->{
                    showSaveDialog()
                }
            }
        }
    }
    var position:Int?=-1
    private fun getData(){
        mViewModel.requestCaseData()
    }
    /**
     * Shared with the adapter; setData appends the record's items to it.
     */
    val list: MutableList<CaseDataBean.Item> = ArrayList()

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(CaseDataBean::class.java).observe(this){
            mViewModel.bean=it
            setData()
        }
    }

    private fun setData(){
        // Only a record whose update flag is true moves status to 1. Otherwise the status is left
        // unchanged, and refreshButton below draws the button for that status.
        if(mViewModel.bean!=null&& mViewModel.bean!!.getCanUpdateFlag()){
            status=1
        }
        //数据日期
        view?.findViewById<TextView>(R.id.fragment_case_data_details_data)
            ?.setText("数据日期："+mViewModel.bean?.time)
        caseDataDetailsAdapter?.bean= mViewModel.bean
        // The !! relies on the observer having assigned the record just before calling setData.
        list.addAll(mViewModel.bean!!.list)
        caseDataDetailsAdapter.adaperNotifyDataSetChanged()
        refreshButton()
    }

    private fun showSaveDialog(){
        SureCancelDialog.get(getThisContext(), "再次确认", "是否确认修改数据？",
            "取消", "确定")
            .setOnRightListener(object : OnConfirmListener {
                // The request is sent, and the button returns to edit straight away without
                // waiting for a reply. isChange flips only later, in showSuccess.
                override fun onConfirm() {
                    requestChangeData()
                    status=1
                    refreshButton()
                    caseDataDetailsAdapter.refreshEnable(false)
                }
            })
            ?.setOnLeftListener(object : OnConfirmListener {
                // Cancel closes the screen without sending the edits.
                override fun onConfirm() {
                    finishFramager()
                }
            })
            ?.showP()
    }
    fun requestChangeData(){
        mViewModel.requestChangeData()
    }

    /**
     * Redraws the one button from status: 1 shows white with orange text, 2 shows the blue save
     * button, and 3 shows gray and turns clickability off.
     */
    fun refreshButton(){
        when(status){
            1->{
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setText("编  辑")
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setTextColor(Color.parseColor("#FFA30F"))
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setBackgroundResource(R.drawable.common_solid_white_bg)
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setClickable(true)
            }
            2->{
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setText("保存")
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setTextColor(Color.parseColor("#FFFFFF"))
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setBackgroundResource(R.drawable.common_solid_blue_bg)
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setClickable(true)
            }
            3->{
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setText("编辑")
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setTextColor(Color.parseColor("#FFFFFF"))
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setBackgroundResource(R.mipmap.friendscloud_gray_button_shadow)
                view?.findViewById<TextView>(R.id.fragment_case_data_details_edit)?.setClickable(false)
            }
        }

    }

    /**
     * Every success callback counts as a change, whatever its state value.
     */
    override fun showSuccess(state:Int, msg: String) {
        isChange=true
        toast(msg)
    }

    override fun showError(state:Int, msg: String) {
        toast(msg)
    }

    /**
     * RESULT_OK is set only after a success. Otherwise the screen closes without setting any
     * result.
     */
    override fun finishFramager() {
        if(isChange){
            thisActivity?.setResult(Activity.RESULT_OK,null)
        }
        super.finishFramager()
    }
}
