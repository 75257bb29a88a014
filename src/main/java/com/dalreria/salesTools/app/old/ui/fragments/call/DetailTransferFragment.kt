/*
 * Shows how a call has circulated: a count label above a list held in an EmptyLayout, both built
 * from a SwitchInfoBean. newInstance stores the bean in a companion property that initView reads
 * later, so it must be called first. initView sets the count text, wraps the list in a
 * DetailTransferAdapter and turns off nested scrolling on the list view. It switches the
 * EmptyLayout to its empty state only when the list exists and has no items.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.widget.TextView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.DetailTransferAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallCustomDetailBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout

/**
 * 通话流转
 */
class DetailTransferFragment : BaseFragment<BaseViewModel<*>>() {

    companion object {
        var switchInfo: CallCustomDetailBean.SwitchInfoBean? = null

        fun newInstance(switchInfo: CallCustomDetailBean.SwitchInfoBean): DetailTransferFragment {
            this.switchInfo = switchInfo
            return DetailTransferFragment()
        }
    }

    /**
     * 流转通话列表
     */
    var mAdapter: DetailTransferAdapter?=null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_detail_call
    }

    override fun initView() {
        super.initView()
        // A count of 3 shows as "3次", and a null count or bean shows as "null次".
        view!!.findViewById<TextView>(R.id.tvCount).text =
            switchInfo?.customCirculationCount.toString() + "次"
        // The adapter stays null when switchInfo is null, so the list gets no adapter.
        mAdapter = switchInfo?.let { DetailTransferAdapter(it.customCirculationList) }
        view!!.findViewById<EmptyLayout>(R.id.emptyLayoutList).adapter = mAdapter
        mAdapter?.adaperNotifyDataSetChanged()

        var isEmpty: Boolean = false
        view!!.findViewById<EmptyLayout>(R.id.emptyLayoutList).listView
            .isNestedScrollingEnabled = false
        // A null switchInfo or null list does not trigger the empty view; only a present list with
        // zero items does.
        if (switchInfo != null && switchInfo?.customCirculationList != null
            && switchInfo?.customCirculationList?.size == 0
        ) {
            isEmpty = true
        }
        if (isEmpty) {
            view!!.findViewById<EmptyLayout>(R.id.emptyLayoutList).showEmpty()
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
