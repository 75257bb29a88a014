/*
 * Shows the details of one work order and lets the user open the follow-up or submit-for-review
 * form for it. initView reads workId and status from the arguments, registers with EventBus, wires
 * the click handlers and asks the view model for the detail. dataObserver fills the text fields,
 * colours the status by workStatus and rebuilds three tab fragments inside frame_work_detail,
 * switched by the rg_work radio group. The form reports back through RefreshWorklistEven, which
 * onRefreshWorklistEvens turns into a reload. The EventBus registration made in initView is undone
 * in onDestroy.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.FragmentTabAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshWorklistEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkListDetailBen
import com.dalreria.salesTools.app.old.mvvm.mode.sell.WorkListDetailModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.RxDataTool

class WorkListDetailFragment : BaseFragment<WorkListDetailModel>() {
    /**
     * Read from the arguments in initView; Bundle.getInt gives 0 for a missing key, so this stays
     * null only when the fragment has no arguments at all.
     */
    private var  workId:Int?=null;
    /**
     * True while the extra information section is hidden, so the next tap on tv_more shows it.
     */
    private var isOpen=true
    /**
     * Rebuilt on every detail load; the observer clears it first so tabs from earlier loads do not
     * pile up.
     */
    private val fragments = ArrayList<org.prinolor.android.ui.BaseFragment>()
    override fun setCreatedLayoutViewId(): Int =R.layout.yjsales_fragment_worklist_detail;
    override fun initView() {
        EventBus.getDefault().register(this)
        workId = arguments?.getInt("workId")
        val status = arguments?.getInt("status")
        // Statuses 1, 3 and 5 hide the submit bar; any other value, or no arguments (null status),
        // leaves it as the layout defines it.
        if (status==1 || status==3 || status==5){
            requireView().findViewById<LinearLayout>(R.id.linear_submit).visibility =View.GONE
        }
        // Each tap flips isOpen, shows or hides relayout_work, and switches the button label to
        // match the new state.
        requireView().findViewById<TextView>(R.id.tv_more).setOnClickListener(View.OnClickListener {
            if (isOpen){
                isOpen = false
                requireView().findViewById<RelativeLayout>(R.id.relayout_work).visibility =View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_more).text = "收起更多信息"
            }else{
                isOpen = true
                requireView().findViewById<RelativeLayout>(R.id.relayout_work).visibility =View.GONE
                requireView().findViewById<TextView>(R.id.tv_more).text = "展开更多信息"
            }
        })
        requireView().findViewById<TextView>(R.id.tv_follow_up_work).setOnClickListener(View.OnClickListener {

            // 0 makes WorkListExamineFragment use its follow-up title and hint.
            startActivity(0)

        })
        //提交审核
        requireView().findViewById<TextView>(R.id.tv_submeit).setOnClickListener(View.OnClickListener {
            // 1, like any non-zero value, makes WorkListExamineFragment run in submit-for-review
            // mode.
            startActivity(1)

        })
        // The error view retries with the same workId, showing the loading state again.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_work).setErrorClickListener { requestData() }
        requestData();
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEvens(even: RefreshWorklistEven){
        // An event with workId 0 is ignored; any other value reloads this fragment's own workId,
        // not the one carried by the event.
        if (even.workId!=0){
            requestData()
            // The type is the form's followOrApplication, so a finished review submission (1)
            // hides the submit bar, while a follow-up (0) leaves it unchanged.
            if (even.type==1){
                requireView().findViewById<LinearLayout>(R.id.linear_submit).visibility =View.GONE
            }
        }
    }
    //刷新数据
    private fun requestData(){
        // Shows the loading state until the observer calls showView or showError replaces it with
        // the error view.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_work).showLoading()
        mViewModel.getworkdetail(workId!!)
    }

    override fun dataObserver() {
        // Runs for each WorkListDetailBen the view model delivers, including each reload triggered
        // by a refresh event or a retry.
        registerObserver(WorkListDetailBen::class.java).observe(this) { it ->
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_work).showView()
            requireView().findViewById<TextView>(R.id.tv_workNo).text = it?.workNo
            requireView().findViewById<TextView>(R.id.tv_workStatus).text = it?.workStatusDes
            requireView().findViewById<TextView>(R.id.tv_memberName).text = it?.memberName
            requireView().findViewById<TextView>(R.id.tv_memberMobile).text = it?.memberMobile
            requireView().findViewById<TextView>(R.id.tv_isProprietor).text = it?.isProprietor
            requireView().findViewById<TextView>(R.id.tv_houseNum).text = it?.houseNum
            requireView().findViewById<TextView>(R.id.tv_realBuyTime).text = it?.realBuyTime
            requireView().findViewById<TextView>(R.id.tv_signTime).text = it?.signTime
            requireView().findViewById<TextView>(R.id.tv_workSource).text = it?.workSource
            requireView().findViewById<TextView>(R.id.tv_workContentType).text = it?.workContentType
            requireView().findViewById<TextView>(R.id.tv_cityBuildingProjectName).text = it?.cityBuildingProjectName
            requireView().findViewById<TextView>(R.id.tv_assignLocaleInfo).text = it?.assignLocaleInfo
            requireView().findViewById<TextView>(R.id.tv_assignRegionInfo).text = it?.assignRegionInfo
            requireView().findViewById<TextView>(R.id.tv_lastAuditTime).text = it?.lastAuditTime
            // The remark line is hidden when RxDataTool.isNullString treats the remark as empty,
            // and shown otherwise.
            if (RxDataTool.isNullString(it?.processRemark)){
                requireView().findViewById<TextView>(R.id.tv_processRemark).visibility =View.GONE
            }else{
                requireView().findViewById<TextView>(R.id.tv_processRemark).visibility =View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tv_processRemark).text = it?.processRemark

            // Picks the status text colour for statuses 0 to 5; a null or other status keeps
            // whatever colour the view already had.
            when(it?.workStatus){
                0->requireView().findViewById<TextView>(R.id.tv_workStatus).setTextColor(
                    ContextCompat.getColor(
                        getThisContext(),
                        R.color.yjsales_color_ffa70e
                    )
                )
                1-> requireView().findViewById<TextView>(R.id.tv_workStatus).setTextColor(Color.parseColor("#63c1f2"))
                2-> requireView().findViewById<TextView>(R.id.tv_workStatus).setTextColor(
                    ContextCompat.getColor(
                        getThisContext(),
                        R.color.yjsales_color_ff644d
                    )
                )
                3-> requireView().findViewById<TextView>(R.id.tv_workStatus).setTextColor(Color.parseColor("#75ddb6"))
                4-> requireView().findViewById<TextView>(R.id.tv_workStatus).setTextColor(
                    ContextCompat.getColor(
                        getThisContext(),
                        R.color.yjsales_color_a278ff
                    )
                )
                5-> requireView().findViewById<TextView>(R.id.tv_workStatus).setTextColor(
                    ContextCompat.getColor(
                        getThisContext(),
                        R.color.dark_black_color
                    )
                )
            }

            // The three lists are required non-null here; they are added in a fixed order, which
            // is the order handed to FragmentTabAdapter.
            fragments.clear()
            fragments.add(
                WorkFeedbackFragment.newInstance(it.feedBackInfoMap!!)
            )
            fragments.add(
                WorkFollowupFragment.newInstance(it.followInfoList!!)
            )
            fragments.add(
                WorkExamineFragment.newInstance(it.processInfoList!!)
            )

            // Old tab content is removed before a new adapter is attached for the fresh data.
            requireView().findViewById<FrameLayout>(R.id.frame_work_detail).removeAllViews()
            FragmentTabAdapter(this, fragments, R.id.frame_work_detail, requireView().findViewById<RadioGroup>(R.id.rg_work))

            // Checking the first radio button selects the first tab after every load; this expects
            // the first child of rg_work to be a RadioButton.
            val firstChild = requireView().findViewById<RadioGroup>(R.id.rg_work).getChildAt(0)
            (firstChild as RadioButton).isChecked =true
        }
    }

    override fun showError(state: Int, msg: String) {
        // The error click listener set in initView lets the user retry from this state.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_work).showError(msg)
    }
    //跳转页面
    private fun startActivity(followOrApplication:Int){
        var  bundle =Bundle();
        // workId must be set here, which holds whenever the fragment was given arguments.
        bundle.putInt("workId",this.workId!!)
        bundle.putInt("followOrApplication",followOrApplication)
        startActivityToFragment(
            WorkListExamineFragment::class.java,
            bundle
        );
    }

    override fun setTitle(): String {
        return "工单详情"
    }
}
