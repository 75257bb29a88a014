/*
 * Shows a paged list of node messages for the adviseId passed in the arguments, inside
 * emptyLayout, which handles refresh, loading, empty and error states. pageIndex and isRefresh are
 * shared by the refresh callbacks, fetchData and the observer. Pull-to-refresh resets to page 1,
 * load-more moves to the next page, and the observer clears datas only for page 1 before
 * appending.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.NodeMsgAdaper
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NodeMsgBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.NodeMsgViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.yjsales_fragment_node_msg.*

class NodeMsgFragment : BaseFragment<NodeMsgViewModel>() {
    var isRefresh: Boolean = false
    var adviseId: Int = 0//咨询人id
    var mAdapter: NodeMsgAdaper? = null
    var pageIndex = 1

    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_node_msg


    override fun initView() {

        // Requires an arguments bundle; the !! throws without one.
        adviseId = arguments!!.getInt("adviseId")
        // Retry after an error restarts from page 1 and shows the full loading view.
        emptylayout!!.setErrorClickListener {
            pageIndex = 1
            fetchData(true)

        }
        emptyLayout.setMode(1)
        // The adapter shares datas, which the observer changes in place before notifying.
        mAdapter =
            NodeMsgAdaper(datas)
        emptyLayout.setAdapter(mAdapter)
        emptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                pageIndex++
                isRefresh = true//重新拉取数据
                fetchData(false)
            }

            override fun onRefresh() {
                pageIndex = 1
                isRefresh = true//重新拉取数据
                fetchData(false)
            }
        })
        fetchData(true)
    }

    private fun fetchData(isShowLoadingView: Boolean) {
        // The loading view appears only on the first load or a retry, not during refresh gestures.
        if (!isRefresh && isShowLoadingView) {
            emptyLayout!!.showLoading()

        }

        mViewModel.fetchNodeMsg(adviseId, pageIndex)


    }

    var datas = arrayListOf<NodeMsgBean>()

    override fun dataObserver() {
        registerObservers(NodeMsgBean::class.java).observe(this) {
            // Page 1 replaces the list and later pages append, so page 2 adds to the items from
            // page 1.
            if (pageIndex == 1) {
                datas.clear()
            }
            isRefresh = false
            datas.addAll(it!!.data)
            //输出结果
            emptyLayout?.notifyDataSetChanged()

            //取出来的数据为空时显示
            if (datas.size <=0) {
                // Shown only when the combined list of all loaded pages is empty.
                emptyLayout.showEmpty()
            }
        }
    }
    /**
     * 加载异常时
     */
    override fun showError(state: Int,msg: String) {
        // Resetting isRefresh lets the next retry show the loading view again.
        isRefresh = false
        emptyLayout.onRefreshComplete()
        emptyLayout.showError(msg)
    }

    override fun setTitle() = "节点消息"
}
