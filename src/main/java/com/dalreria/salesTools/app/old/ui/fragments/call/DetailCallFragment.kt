/*
 * Lists one customer's phone records in DetailCallAdapter, showing the call count, and shows an
 * empty view when the list is empty. Its data reaches it through companion fields set by
 * newInstance, not through fragment arguments, so the list shown is whatever the latest
 * newInstance call stored.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.DetailCallAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallCustomDetailBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_detail_call.*

class DetailCallFragment : BaseFragment<BaseViewModel<*>>() {
    var adapter: DetailCallAdapter? = null

    // These fields are shared by every instance of this fragment and read in initView, so each
    // newInstance call overwrites what any existing instance would show on its next initView.
    companion object {
        var phoneInfo: ArrayList<CallCustomDetailBean.PhoneInfoBean>? = null
        var callsTranslateStatus: Int = 0

        fun newInstance(phoneInfo: ArrayList<CallCustomDetailBean.PhoneInfoBean>, callsTranslateStatus: Int): DetailCallFragment {
            this.phoneInfo = phoneInfo
            this.callsTranslateStatus = callsTranslateStatus
            return DetailCallFragment()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_detail_call
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        val listView = emptyLayoutList.listView
        listView.isNestedScrollingEnabled = false
        tvCount.text = "${phoneInfo?.size}次"
        adapter = phoneInfo?.let { DetailCallAdapter(it, callsTranslateStatus) }
        emptyLayoutList.setAdapter(adapter)
        adapter?.adaperNotifyDataSetChanged()
        if (phoneInfo != null) {
            if (phoneInfo!!.size == 0) {
                emptyLayoutList.showEmpty()
            }
        }
    }
}
