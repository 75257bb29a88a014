/*
 * Lets the user pick one adviser from a list and assign the customer records, whose ids arrive as
 * a comma-separated argument, to that adviser. initView reads the ids, asks the view model for the
 * adviser list and wires the assign button. dataObserver fills the adapter's list when the
 * advisers arrive, or offers to close when there are none. Tapping a row stores the chosen id and
 * name in fields that the assign button and row binding both read, and the assignment outcome
 * comes back through showSuccess or showError.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.Archivesdistribute
import com.dalreria.salesTools.app.old.mvvm.mode.call.CustomerAlotViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlin.text.Regex

class CustomerAlotFragment : BaseFragment<CustomerAlotViewModel>() {
    /**
     * Stays null until a row is tapped; the assign button stops with a toast while it is null.
     */
    var agentOperatorId: Int? = null
    var operatorName: String = ""
    /**
     * The confirm message counts these by splitting on commas, so "3,8,12" reports 3 customers.
     */
    private var customInfoIds: String = ""
    /**
     * The radio button last tapped, kept so the next tap can uncheck it.
     */
    private var tv_check: RadioButton? = null
    /**
     * The same list object is handed to the adapter, so dataObserver appends to it in place and
     * then notifies.
     */
    var datas: ArrayList<Archivesdistribute>? = arrayListOf()
    var adapter: CommonRecyclerAdapter<Archivesdistribute>? = null
    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_customer_alot

    override fun initView() {
        super.initView()
        // Throws if the fragment was opened without this argument.
        customInfoIds = arguments?.getString("phoneCustomInfoIds")!!
        // A retry tap shows the loader again and repeats the list request.
        view?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.setErrorClickListener {
            view?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showLoading()
            mViewModel.getadviserinfolist()
        }
        view?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showLoading()
        mViewModel.getadviserinfolist()
        initAdapter()
        view?.findViewById<Button>(R.id.tv_allot)!!.setOnClickListener {
            if (null == agentOperatorId) {
                toast("请选择置业顾问")
                return@setOnClickListener
            }
            SureCancelDialog.get(thisContext).setOnConfirmListener {
                mViewModel.getAlotData(customInfoIds, agentOperatorId!!)
            }.show(
                "分配确认",
                "确定将所选的${customInfoIds.split(Regex(",")).toTypedArray().size}个客户信息分配给“$operatorName”？",
                "取消",
                "确定"
            )
        }
    }

    override fun dataObserver() {
        registerObservers(Archivesdistribute::class.java).observe(this) {
            view?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showView()
            // With no advisers, the only dialog choice closes the fragment.
            if (it!!.data.size > 0) {
                view?.findViewById<TextView>(R.id.tv_show_disrti)!!.setVisibility(View.VISIBLE)
                datas?.addAll(it!!.data)
                adapter?.adaperNotifyDataSetChanged()
            } else {
                SureCancelDialog.get(thisContext).setOnConfirmListener {
                    finishFramager()
                }.show(
                    "无法分配",
                    "当前楼盘团队下无置业顾问,无法进行分配！",
                    "我知道了"
                )
            }

        }
    }

    /**
     * Runs after an assignment; the "RefreshList" event is posted before the activity finishes so
     * that listeners can reload.
     */
    override fun showSuccess(state: Int, msg: String) {
        // 刷新列表
        SureCancelDialog.get(thisContext).setOnConfirmListener {
            LiveEventBus
                .get<String>("RefreshList")
                .post("刷新")
            finishActivity()
        }.show(
            "分配结果",
            msg, "我知道了"
        )
    }

    override fun showError(state: Int, msg: String) {
        // State 1 is shown inside the empty layout, whose retry listener requests the list again;
        // any other state becomes a toast.
        if (state == 1) {
            view?.findViewById<TextView>(R.id.tv_show_disrti)!!.setVisibility(View.VISIBLE)
            view?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showError(msg)
        } else {
            toastError(msg)
        }
    }

    private fun initAdapter() {
        adapter = object : CommonRecyclerAdapter<Archivesdistribute>(
            thisContext,
            datas,
            R.layout.yjsales_item_allot_customer
        ) {
            // A row is checked only when its id equals the stored selection, so rows rebound while
            // scrolling show the right state.
            override fun convert(helper: ViewRecyclerHolder, item: Archivesdistribute?) {
                (helper.getView(R.id.rbtn_content) as TextView).text = item?.operatorName
                (helper.getView(R.id.rbtn_content) as RadioButton).isChecked =
                    agentOperatorId == item?.agentOperatorId!!
                (helper.getView(R.id.rbtn_content) as RadioButton).setOnClickListener(
                    CheckedView(
                        item!!
                    )
                )
            }
        }
        view?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.setAdapter(
            adapter as RecyclerView.Adapter<*>
        )
    }

    /**
     * Row click handler that records the tapped adviser as the selection.
     */
    inner class CheckedView(val item: Archivesdistribute) : View.OnClickListener {
        override fun onClick(v: View) {
            agentOperatorId = item.agentOperatorId
            operatorName = item.operatorName
            if (null != tv_check) {
                tv_check?.setChecked(false)
            }
            // Unchecks the previous button before checking this one, so only one row looks
            // selected.
            tv_check = v as RadioButton
            tv_check?.setChecked(true)
            //设置按钮可用
            view?.findViewById<Button>(R.id.tv_allot)!!.setEnabled(true)
            view?.findViewById<Button>(R.id.tv_allot)!!.setClickable(true)
        }
    }


    override fun setTitle() = "分配客户"
}
