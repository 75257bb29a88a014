/*
 * Lets the user assign one or more customer archives, passed in as a comma-separated id string, to
 * an operator chosen from a list grouped by agent. initView reads the arguments and wires the list
 * and save button, then fetchData asks the view model for operators. dataObserver turns the
 * operator result into an agent/operator tree and turns the assignment result into popups. The
 * save button confirms through a dialog before calling fetchRedistributionData. The type argument
 * decides the title, whether a reason is required, the button text, the operator query and how the
 * result is handled.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.entity.node.BaseNode
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.RedistributionAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CheckProtextwxBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.model.RedistributionViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.ReasonPopup
import com.renlalio.app.friendscloud.app.widget.LinesEditView
import com.renlalio.app.friendscloud.app.widget.SureCancelDialog
import kotlinx.android.synthetic.main.friendscloud_fragment_redistributionfragment.*
import org.prinolor.android.utils.RxDataTool

class RedistributionFragment : BaseFragment<RedistributionViewModel>() {
    private var adapter: RedistributionAdapter? = null
    var etPwd: EditText? = null
    var sureCancelDialog: SureCancelDialog? = null
    private val data: MutableList<BaseNode> = ArrayList()
    var sellCustomArchivesIds: String = ""
    /**
     * Stays 1 until initView copies the argument, so setTitle reads the arguments itself instead
     * of this field.
     */
    private var type = 1
    private val isShowEdit = true
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_redistributionfragment
    }

    override fun setTitle(): String {
        var titleString = "重新分配"
        // Types 3 and 4 get the second title, and every other value keeps the default.
        if (arguments!!.getInt("type", 1) == 3 || arguments!!.getInt("type", 1) == 4) {
            titleString = "分配客档"
        }

        return titleString
    }

    override fun initView() {
        emptyLayout.setErrorClickListener { fetchData() }
        sellCustomArchivesIds = arguments!!.getString("sellCustomArchivesIds", "");
        type = arguments!!.getInt("type", 1);
        adapter = RedistributionAdapter()
        recyclerView.layoutManager = LinearLayoutManager(thisContext)
        val headerView =
            LayoutInflater.from(thisContext).inflate(R.layout.friendscloud_view_redistribute_header, null)
        // The edit text is looked up even when the header is never added (type 3), so it exists
        // but stays empty and is sent trimmed as the reason.
        etPwd = headerView.findViewById<LinesEditView>(R.id.et_pwd).editText
        // Only types 1 and 4 show the reason header, type 3 only relabels the button, and any
        // other type changes neither.
        when (type) {
            1, 4 -> {
                adapter!!.addHeaderView(headerView)
                etPwd?.hint="请输入分配原因"
            }
            3 -> {
                btn_save.text = "分配并创建客档"
            }
        }
        recyclerView.adapter = adapter
        fetchData()

        // Holding off the recycler view's interception between down and up lets the multi-line
        // reason box scroll its own text, and returning false leaves the event to the edit text.
        etPwd?.setOnTouchListener(OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN ->
                    // 请求禁止拦截触摸事件
                    recyclerView.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP ->
                    // 请求同意拦截触摸事件
                    recyclerView.requestDisallowInterceptTouchEvent(false)
            }
            false
        })
        btn_save.setOnClickListener {
            // A blank reason blocks saving only for types 1 and 4.
            if (RxDataTool.isNullString(etPwd!!.text.toString()) && (type == 1 || type == 4)) {
                toast("请输入分配原因!")
            } else {
                // The adapter's child provider holds the selected operator, and null means nothing
                // has been picked yet.
                if (adapter!!.childProvider.checkdata != null) {
                    val checkdata = adapter!!.childProvider.checkdata
                    sureCancelDialog =
                        SureCancelDialog.get(thisContext, "分配确认", "确定将所选的" + sellCustomArchivesIds.split(",".toRegex())
                            .toTypedArray().size + "个客档分配给\""+ checkdata.agentName +"\"的\"" + checkdata.operatorName + "\"？", "取消", "确定")
                            .setOnLeftListener {
                                sureCancelDialog = null
                            }
                            .setOnRightListener {

                                sureCancelDialog = null
                                mViewModel.fetchRedistributionData(
                                    sellCustomArchivesIds,
                                    checkdata.operatorId,etPwd!!.text.toString().trim { it <= ' ' }, type
                                )

                            }
                    sureCancelDialog?.showP()
                } else {
                    toast("请选择置业顾问或销售经理!")
                }

            }

        }
    }

    private fun fetchData() {
        emptyLayout.showLoading()
        //获取置业顾问   销售经理数据
        mViewModel.fetchOperatorData(if(type==3)"2" else "1",false)
    }

    override fun dataObserver() {
        // Each agent becomes a parent node whose children are its operators, and the agent id and
        // name are copied onto every child. For an agent with 3 operators, only index 2 gets
        // isLastPosition true.
        mViewModel.getredistributionLiveData().observe(this, { tList ->
            btn_save.visibility = View.VISIBLE
            data.clear()
            for (i in 0 until tList.size) {
                val bean = tList[i]
                val item = DistributionMainItem(ArrayList<BaseNode>(), bean.agentName)
                for (j in 0 until bean.operatorList.size) {
                    val subItem = bean.operatorList[j]
                    val sub = DistributionSubItem(subItem.operatorId,subItem.operatorName,subItem.permissionType,  bean.agentId)
                    sub.agentName = item.agentName
                    sub.isLastPosition = j == bean.operatorList.size - 1
                    item.childNode?.add(sub)
                }
                data.add(item)
            }
            // The footer is appended after the groups, so a size of 1 means the result held no
            // agents.
            data.add(FooterNode())
            adapter!!.setNewData(data)
            emptyLayout.showView()
            if (data.size == 1) {
                emptyLayout.showEmpty()
                // The empty refresh string means the popup closes the page without notifying the
                // list.
                diatributionFail("无法分配","当前楼盘团队下无置业顾问，无法进行分配!","")
            }
        })

        mViewModel.getDoRedistributionLiveData().observe(this, { rxResult ->
            if (type != 3) {
                diatributionFail("分配成功", rxResult.getMsg(),"分配成功")
            } else {
                val bean: CheckProtextwxBean =
                    rxResult.getResult() as CheckProtextwxBean
                when(rxResult.getBusinessType()){
                    "sameByArchives"->{
                        // No confirm listener is attached here, so this branch leaves the fragment
                        // open.
                        ReasonPopup.get(thisContext, bean.title, bean.msg, "我知道了", true)
                            .showP()
                    }
                    "saveByArchives" -> {
                        diatributionFail(bean.title, bean.msg,"分配成功")
                    }
                    "channelByArchives" -> {
                        // cancleAndContinue must run first because it assigns sureCancelDialog,
                        // which the next line dereferences with !!.
                        cancleAndContinue(bean)
                        sureCancelDialog!!.showP()
                    }
                    "protectByArchives" -> {
                        cancleAndContinue(bean)
                        sureCancelDialog!!.showP()
                    }
                    "deletedByArchives" -> {
                        diatributionFail(bean.title, bean.msg,"分配")
                    }
                }
            }
        })
    }

    /**
     * State 1 is a failed operator load: saving is hidden and the error view's click retries
     * through fetchData. State 2 is a failed assignment that still posts "分配失败" to the list. Any
     * other state closes the page without posting.
     */
    override fun showError(state: Int, msg: String) {
        when(state){
            //获取置业顾问   销售经理数据
            1->{
                btn_save.visibility = View.GONE
                emptyLayout.showError(msg)
            }
            //重新分配数据
            2->{
                diatributionFail("分配失败",msg,"分配失败")
            }
            else->{
                diatributionFail("分配失败",msg,"")
            }
        }
    }
    /**
     * Both buttons close the fragment, and only the left button also posts "分配" on the
     * distribution channel.
     */
    private fun cancleAndContinue(tips: CheckProtextwxBean) {
        sureCancelDialog = SureCancelDialog.get(thisContext, tips.title, tips.msg, "取消建档", "继续编辑" )
            .setOnLeftListener {
                LiveEventBus.get<String>("distribution").post("分配")
                sureCancelDialog = null
                finishFramager()
            }.setOnRightListener {
                sureCancelDialog = null
                finishFramager()
            }
    }
    /**
     * isRefresh is also the event payload, so an empty value skips the post. Confirming closes the
     * fragment in every case.
     */
    private fun diatributionFail(tips: String, msg: String,isRefresh: String) {
        val reasonPopup=ReasonPopup.get(thisContext, tips, msg, "我知道了", false)
            .setOnConfirmListener {
                // 非空时通知列表刷新
                if (isRefresh != "") {
                    LiveEventBus.get<String>("distribution").post(isRefresh)
                }
                finishFramager()
            }
        reasonPopup.showP()
    }
}
