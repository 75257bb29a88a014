/*
 * Lists the customers matching a phone number passed in as the "customTel" argument. initLoad
 * shows the loading state and asks CustomListViewModel.getList for data. The observer in
 * dataObserver then swaps the list contents and refreshes the adapter, while showError puts the
 * message into the empty layout. A "refreshorderlist" bus event only sets isReload, and the reload
 * itself waits for the next onResume.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomItemAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.CustomListViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout

import org.prinolor.android.live.BaseListVo

class CustomListFragment : BaseFragment<CustomListViewModel>() {
    var adapter: CustomItemAdapter? = null
    /**
     * Set from the event bus and cleared in onResume, so one event triggers at most one reload.
     */
    var isReload: Boolean = false
    var customTel: String = ""
    /**
     * Mutated in place and never reassigned, so the instance handed to the adapter in initView is
     * the one that gets updated.
     */
    var datas: ArrayList<CustomListBean> = ArrayList()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_custom_list
    }

    override fun onResume() {
        super.onResume()
        if (isReload) {
            isReload = false
            initLoad()
        }
    }

    override fun initView() {
        super.initView()
        customTel = getAString("customTel")
        // Loading starts before the adapter exists; the result is applied only in the observer,
        // where adapter is read with a safe call.
        initLoad()
        adapter = CustomItemAdapter(getContext(), datas, 3)
        requireView().findViewById<EmptyLayout?>(R.id.empty_layout)!!.setAdapter(adapter)
        LiveEventBus.get(
            "refreshorderlist",
            Boolean::class.java
        ).observe(this, Observer { o: Boolean? -> isReload = o!! })
    }

    fun initLoad() {
        requireView().findViewById<EmptyLayout?>(R.id.empty_layout)!!.showLoading()
        mViewModel.getList(customTel)
    }

    override fun dataObserver() {
        registerObservers(
            CustomListBean::class.java
        ).observe(this, Observer { vo: BaseListVo<CustomListBean> ->
            requireView().findViewById<EmptyLayout?>(R.id.empty_layout)!!.showView()
            // Clearing first makes each response replace the list, so reloads don't accumulate
            // duplicates.
            datas.clear()
            datas.addAll(vo.data)
            adapter?.adaperNotifyDataSetChanged()
        })
    }

    /**
     * The state code is ignored; every error shows msg in the empty layout.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout?>(R.id.empty_layout)!!.showEmpty(msg)
    }


    override fun setTitle(): String? {
        return "客户列表"
    }
}
