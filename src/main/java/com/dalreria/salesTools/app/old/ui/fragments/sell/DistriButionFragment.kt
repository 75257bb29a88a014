/*
 * Lets the user pick one sales consultant from a loaded list and submit a written reason to assign
 * customer archives to them. initView reads the arguments, sets the title and reason prompt from
 * the "isPublicPool" code, builds the list adapter and starts loading the consultants.
 * dataObserver fills the shared datas list, and a row tap stores the chosen agentOperatorId
 * through CheckedView. The submit button checks the reason and the selection, then calls one of
 * two view-model requests, and the results come back through showSuccess and showError.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.Archivesdistribute
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshCustomer
import com.dalreria.salesTools.app.old.mvvm.mode.sell.ArchivesdistributeModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.LinesEditView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.greenrobot.eventbus.EventBus
import org.prinolor.android.live.BaseListVo
import org.prinolor.android.utils.RxDataTool

/**
 * 置业顾问  分配客户
 */
class DistriButionFragment : BaseFragment<ArchivesdistributeModel>() {
    private var ids: String? = null
    /**
     * Backing list shared with the adapter, and dataObserver only ever appends to it.
     */
    var datas: ArrayList<Archivesdistribute> = ArrayList<Archivesdistribute>()
    var adapter: CommonRecyclerAdapter<Archivesdistribute>? = null

    //分配人员
    var agentOperatorId: Int? = null
    /**
     * Sent only on the non-"101" path, as the archive ids for archivesdistribute.
     */
    private var sellCustomArchivesIds: String? = null

    var nameString: String? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_redistribution
    }

    /**
     * Read from the arguments (default 0) and passed unchanged to archivesdistribute.
     */
    private var alotType: Int = 0
    override fun initView() {
        var bundle: Bundle? = arguments
        if (bundle != null) {
            alotType = bundle.getInt("alotType", 0)
        }

        // Stays null when the fragment has no arguments, because of the safe call on bundle.
        sellCustomArchivesIds = bundle?.getString("sellCustomArchivesIds")

        /**
         * 判断是分配客户还是重新分配
         */
        nameString = arguments?.getString("isPublicPool");
        // Used only on the "101" path, as the ids for otherCustomerDistribute.
        ids = arguments?.getString("ids");
        // The value is read here but used only with otherCustomerDistribute.
        archivesFlag = arguments?.getInt("archivesFlag")!!
        //100 分配
        if (nameString.equals("100")) {
            //分配客户
            getHeaderLayout()?.getTitleView()?.text = "分配客户"
            getView()?.findViewById<TextView>(R.id.tv_reasons)!!.text = "填写分配客户理由"
            //101 分配他盘
        } else if (nameString.equals("101")) {
            //分配他盘客户
            getHeaderLayout()?.getTitleView()?.text = "分配他盘客户"
            getView()?.findViewById<TextView>(R.id.tv_reasons)!!.text = "填写分配客户理由"
        } else {
            //重新分配
            getView()?.findViewById<LinesEditView>(R.id.et_reason)!!.setHintText("填写重新分配理由")
            getHeaderLayout()?.getTitleView()?.text = "重新分配"
        }

        val emptyLayout: EmptyLayout = getView()!!.findViewById(R.id.emptylayout_red)
        // Tapping the error state reloads the consultant list.
        emptyLayout.setErrorClickListener {
            requestData();
        }
        adapter = object : CommonRecyclerAdapter<Archivesdistribute>(thisContext, datas, R.layout.yjsales_item_allot_sale) {
            override fun convert(helper: ViewRecyclerHolder, item: Archivesdistribute?) {
                (helper.getView(R.id.rbtn_content) as TextView).text = item?.operatorName
                // A row is drawn checked only when its id equals the stored selection, so if 7 is
                // selected and the rows hold 5 and 7, only the row for 7 shows the checked icon,
                // and with no selection every row is unchecked.
                if (agentOperatorId == null || agentOperatorId != item?.agentOperatorId!!) {
                    (helper.getView(R.id.rbtn_content) as TextView).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yjsales_ck_unchecked, 0, 0, 0)
                } else {
                    (helper.getView(R.id.rbtn_content) as TextView).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yjsales_ck_checked, 0, 0, 0)

                }
                // Each bind attaches a fresh listener that carries this row's id, so a recycled
                // view always selects the consultant it currently shows.
                helper.getView<View>(R.id.rbtn_content).setOnClickListener(CheckedView(item?.agentOperatorId!!));
            }

        }
        val rv_list = getView()!!.findViewById<RecyclerView>(R.id.emptylayout_distribution)
        rv_list.layoutManager = LinearLayoutManager(thisContext)
        rv_list.adapter = adapter
        getView()?.findViewById<Button>(R.id.tv_allot)!!.setOnClickListener {
            var reason = getView()!!.findViewById<LinesEditView>(R.id.et_reason).contentText.toString().trim()
            // The blank-reason check runs before the selection check, so with neither filled in
            // only the reason toast appears.
            if (RxDataTool.isNullString(reason)) {
                toast("请填写分配理由")
                return@setOnClickListener;
            }
            if (agentOperatorId == null) {
                toast("请选择置业顾问")
                return@setOnClickListener;
            }
            //101 分配他盘
            if (nameString != null && nameString.equals("101")) {
                // "101" sends ids and archivesFlag, and every other code sends alotType and
                // sellCustomArchivesIds with the same consultant and reason.
                mViewModel.otherCustomerDistribute(ids!!, agentOperatorId!!, reason, archivesFlag)
            } else {
                mViewModel.archivesdistribute(alotType, sellCustomArchivesIds!!, agentOperatorId!!, reason)
            }

        }
        // The load starts after the adapter is attached, so rows from dataObserver have an adapter
        // to notify.
        requestData();
        getView()?.findViewById<LinesEditView>(R.id.et_reason)!!.setEditTextChange(object : LinesEditView.EditTextChange {
            override fun editAfterTextChanged(editable: Editable?) {
                // Every edit re-checks the button state, which is enabled only when the input text
                // is non-empty and a consultant is selected.
                getView()!!.findViewById<Button>(R.id.tv_allot)!!.isEnabled = !RxDataTool.isNullString(getView()!!.findViewById<LinesEditView>(R.id.et_reason).id_et_input.text.toString()) && agentOperatorId != null
            }

        })


    }

    private var tv_check: TextView? = null
    var archivesFlag: Int = 0

    /**
     * Shows the loading state, and the outcome arrives later through dataObserver or showError.
     */
    private fun requestData() {
        getView()?.findViewById<EmptyLayout>(R.id.emptylayout_red)!!.showLoading()
        mViewModel.getadviserinfolist()
    }

    override fun dataObserver() {
        registerObservers(Archivesdistribute::class.java).observe(this, Observer<BaseListVo<Archivesdistribute>> { vo ->
            getView()!!.findViewById<EmptyLayout>(R.id.emptylayout_red).showView()
            // An empty result leaves datas untouched, yet the empty layout still switches to
            // showView above.
            if (vo?.data!!.size > 0) {
                datas.addAll(vo?.data!!)
                adapter?.adaperNotifyDataSetChanged()
            }
        })


    }


    /**
     * Confirming posts RefreshCustomer on the default EventBus, returns RESULT_OK to the host
     * activity and closes it.
     */
    override fun showSuccess(state: Int, msg: String) {
        SureCancelDialog.get(thisContext)
                .setOnConfirmListener {
                    EventBus.getDefault().post(RefreshCustomer());
                    thisActivity.setResult(Activity.RESULT_OK, Intent())
                    finishActivity()
                }
                .show("分配成功", msg, "我知道了")

    }

    override fun showError(state: Int, msg: String) {
        // State 1 is shown inline in the empty layout, where its error click retries the load,
        // while any other state opens a dialog whose confirm also sets RESULT_OK before
        // finishFramager.
        if (state === 1) {
            getView()!!.findViewById<EmptyLayout>(R.id.emptylayout_red).showError(msg)
        } else {
            SureCancelDialog.get(thisContext)
                    .setOnConfirmListener {
                        thisActivity.setResult(Activity.RESULT_OK, Intent())
                        finishFramager()
                    }
                    .show("分配失败", msg, "我知道了")

        }
    }

    /**
     * Click listener for one consultant row, holding that row's agentOperatorId.
     */
    internal inner class CheckedView(//分配人ID
            private val id_2: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            agentOperatorId = id_2
            // tv_check holds the last clicked row view. The rows are rebound after switching, so
            // only the selected consultant keeps the checked mark.
            tv_check?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yjsales_ck_unchecked, 0, 0, 0)
            tv_check = v as TextView
            tv_check?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yjsales_ck_checked, 0, 0, 0)
            // The full rebind redraws every row from agentOperatorId through convert.
            adapter?.adaperNotifyDataSetChanged()
            // A consultant is now selected, so the button depends only on whether the reason text
            // is non-empty.
            getView()?.findViewById<Button>(R.id.tv_allot)!!.isEnabled = !RxDataTool.isNullString(getView()?.findViewById<LinesEditView>(R.id.et_reason)!!.id_et_input.text.toString())

        }
    }
}
