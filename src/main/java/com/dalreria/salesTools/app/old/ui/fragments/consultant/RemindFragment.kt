/*
 * Shows a paged list of self-set reminders fetched through the view model by page number, with
 * pull-to-refresh, load-more, a detail screen on tap and a sliding delete button per row.
 * pageIndex is the state these paths share. Refresh, error retry and the AddEven event reset it to
 * 1, load-more raises it, and showError lowers it again when a later page fails. The list observer
 * reads pageIndex to decide whether to replace the rows or append to them. A delete stores the row
 * position, and showSuccess removes that row when the view model reports success.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.RemindAdapter
import com.dalreria.salesTools.app.old.event.AddEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.RemindItemBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.RemindMsgModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.yjsales_fragment_remind.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemindFragment : BaseFragment<RemindMsgModel>(),
    RemindAdapter.IonSlidingViewClickListener {

    lateinit var remindAdapter:RemindAdapter
    /**
     * Position of the row whose delete button was tapped; showSuccess removes this index, so it
     * must still match the deleted item when the success arrives.
     */
    private var romovePosition = 0
    /**
     * Given to RemindAdapter; the observer and showSuccess change it in place and then call
     * notifyDataSetChanged.
     */
    internal var datas=ArrayList<RemindItemBean>()
    /**
     * Page number sent to fetchList, starting at 1.
     */
    private var pageIndex = 1
    private var isRefresh = false;

    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_remind

    /**
     * Runs on the main thread because load() ends up updating views. It resets to page 1 and
     * reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEven(event: AddEven) {
        pageIndex = 1
        load()
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so AddEven events reload the list only
        // while the fragment is alive.
        EventBus.getDefault().register(this)
        emptylayout.setErrorClickListener {
            pageIndex = 1
            emptyLayout.showLoading()
            load()
        }
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                load()
            }

            override fun onRefreshLoadMore() {
                // Moves to the next page, for example from 3 to 4; if page 4 fails, showError sets
                // it back to 3 so the next load-more asks for page 4 again.
                pageIndex += 1
                load()
            }
        })

        emptyLayout.showLoading()
        load()
        remindAdapter = RemindAdapter(getThisContext(), datas)
        remindAdapter.setmIDeleteBtnClickListener(this)
        emptylayout.setAdapter(remindAdapter)


        getHeaderLayout()?.navigationView?.setOnClickListener(View.OnClickListener {
            finishFramager()
        })

        getHeaderLayout()?.menuOneView?.setOnClickListener(View.OnClickListener {
            rightBtnClicked()
        })
    }

    private fun load(){
        mViewModel.fetchList(pageIndex)
    }

    private fun del(infoId:String){
        mViewModel.del(infoId)
    }

    override fun dataObserver() {
        super.dataObserver()
        // Page 1 replaces the rows and later pages append. For example, pages 1 and 2 of 10 rows
        // leave 20 rows, and a refresh then leaves only the new page 1.
        mViewModel.listData.observe(this , Observer {t->
            if(pageIndex == 1){
                datas.clear()
            }

            datas.addAll(t as Collection<RemindItemBean>)

            val size = datas.size
            // An empty result on page 1 shows the empty screen instead of the list.
            if (size == 0) {
                emptylayout.showEmpty()
            } else {
                emptylayout.showView()
                emptylayout.onRefreshComplete()
            }
            remindAdapter.notifyDataSetChanged()
        })
    }

    override fun showError(state: Int, msg: String) {
        // State 2 only toasts. Other errors show the error screen on page 1. On later pages they
        // step pageIndex back and stop the refresh indicator, so loaded rows stay visible.
        if (state == 2) {
            toast(msg)
        } else {
            if(pageIndex == 1){
                emptylayout.showError(msg)
            }
            else {
                pageIndex -= 1
                emptylayout.onRefreshComplete()
            }
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // Uses the position stored by onDeleteBtnCilck, then closes the open sliding menu before
        // redrawing.
        datas.removeAt(romovePosition)
        remindAdapter.closeMenu()
        remindAdapter.notifyDataSetChanged()
        if (datas.size == 0) {
            emptyLayout.showEmpty()
        }
    }

    override fun setTitle() = "自设提醒"

    protected fun rightBtnClicked() {
        startActivityToFragment(RemindDetailFragment::class.java, null)
    }

    override fun onItemClick(view: View, position: Int) {
        val args = Bundle()
        // Opens the detail screen with the row's infoId and type 2, while rightBtnClicked opens
        // the same fragment with no arguments.
        args.putString("infoId", "" + datas.get(position).infoId)
        args.putInt("type", 2)
        startActivityToFragment(RemindDetailFragment::class.java, args)
    }

    override fun onDeleteBtnCilck(view: View, position: Int) {
        del("" + datas.get(position).infoId)
        romovePosition = position
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
