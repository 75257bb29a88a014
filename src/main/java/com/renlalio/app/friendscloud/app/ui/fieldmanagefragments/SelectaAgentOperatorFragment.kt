/*
 * Lets the user pick one operator from a list of operators grouped under agents, and returns that
 * choice to the calling activity. fetchData puts emptyLayout into its loading state and asks the
 * view model for operator data. The list arrives through the redistribution LiveData observed in
 * dataObserver, which builds a new adapter and a two-level node list on each emission. The save
 * button reads the checked child from the adapter's child provider and returns it with RESULT_OK.
 * The id goes under "key" and the name under "value", and then the screen finishes.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.entity.node.BaseNode
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.RedistributionAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.model.RedistributionViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment

import kotlinx.android.synthetic.main.friendscloud_fragment_selectagentoperator.*

class SelectaAgentOperatorFragment : BaseFragment<RedistributionViewModel>() {

    private var adapter: RedistributionAdapter? = null
    // Reused across loads: it is cleared and refilled on every emission, then handed to the
    // adapter as its list.
    private val data: MutableList<BaseNode> = ArrayList()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_selectagentoperator
    }

    override fun initView() {
        emptyLayout.setErrorClickListener {
            fetchData()
        }
        fetchData()
        btn_save.setOnClickListener {
            // adapter is non-null only after the observer has run once, so a save click before any
            // data arrives throws. The local name shadows the data field.
            val data: DistributionSubItem = adapter!!.childProvider.checkdata
            val intent = Intent()
            intent.putExtra("key", data.operatorId)
            intent.putExtra("value", data.operatorName)
            activity?.setResult(Activity.RESULT_OK, intent)
            finishFramager()
        }
    }

    override fun setTitle(): String {
        return "分配置业顾问"
    }

    override fun dataObserver() {
        mViewModel!!.getredistributionLiveData().observe(
            this as LifecycleOwner, { list ->
                btn_save.visibility = View.VISIBLE
                // A new adapter and footer are made on every emission, so a selection held by the
                // previous adapter's child provider is not carried over.
                adapter = RedistributionAdapter()
                val view =
                    LayoutInflater.from(thisContext)
                        .inflate(R.layout.friendscloud_bottom_empty, null)
                adapter?.addFooterView(view)

                data.clear()
                // list!! throws if the LiveData emits null.
                for (bean: DistributionoperatorBean in list!!) {
                    val mainItem = DistributionMainItem(ArrayList(), bean.agentName)
                    for (i in bean.operatorList.indices) {
                        val operatorBean = bean.operatorList[i]
                        val item = DistributionSubItem(
                            operatorBean.operatorId,
                            operatorBean.operatorName,
                            operatorBean.permissionType, bean.agentId
                        )
                        item.agentName = mainItem.agentName
                        // Only an agent's final operator is flagged. For three operators at
                        // indices 0, 1 and 2, only index 2 gets true. An agent with no operators
                        // still adds a main item with no children.
                        item.isLastPosition = i == bean.operatorList.size - 1
                        mainItem.childNode?.add(item)
                    }
                    data.add(mainItem)
                }
                adapter?.setList(data)
                emptyLayout.setAdapter(adapter)
                emptyLayout.showView()
                // The empty state is shown after showView, so it replaces the list. Agents with
                // zero operators still add entries, so this triggers only when the response holds
                // no agents.
                if (data.size <= 0) {
                    emptyLayout.showEmpty("\"无法分配\",\"当前楼盘团队下无置业顾问，无法进行分配!\"")
                }
            })
    }

    override fun showError(state: Int, msg: String) {}

    private fun fetchData() {
        emptyLayout.showLoading()
        mViewModel!!.fetchOperatorData("2", false)
    }
}
