/*
 * Shows a paged list of customer files not followed up in time, loaded from the
 * "manager/home/getfailedtotimelylist" endpoint through the base fragment, and lets the user pick
 * rows to pass on for allocation. In setConvert, each checkbox click flips the item's isChecked
 * flag and adds it to or removes it from selectList. The select-all box in onClick rewrites every
 * loaded item and selectList at once. processData stores the total count, clears the selection on
 * the first page and hides the warning and bottom bar when nothing is loaded. A RefreshCustomer
 * event calls reset(); EventBus registration starts in initView and ends in onDestroy.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NotFollowFileBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NotFollowFileBean.FailedToTimelyListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshCustomer
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.utils.ViewState
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import java.util.LinkedList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.RxDataTool

class NotFollowFilesFragment : BaseObjectFragement<BaseEmptyModel, NotFollowFileBean, FailedToTimelyListBean>() {
    /**
     * Server-side count from failedToTimelyCount, used as the denominator of the selection label;
     * it can exceed datas.size, which holds only the pages loaded so far.
     */
    private var totalCount = 0
    /**
     * Items chosen from datas, in click order; alloc joins their ids in this same order.
     */
    private var selectList = LinkedList<FailedToTimelyListBean>()
    /**
     * Runs on the main thread, so reset() may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEven(even: RefreshCustomer) {
        reset()
    }
    //region 父类回调
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_not_finish_file
    }

    override fun initView() {
        super.initView()
        // Paired with the unregister in onDestroy so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().register(this)
        // Both views route to onClick below.
        setOnClickListener(*intArrayOf(R.id.tv_allot, R.id.ck_checked_all))
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_not_finish_file
    }

    /**
     * Binds one row, its checkbox, and its portrait, call and detail actions; called again for a
     * row after notifyItemChanged.
     */
    override fun setConvert(helper: ViewRecyclerHolder, item: FailedToTimelyListBean) {
        var iv_header = helper.itemView.findViewById<ImageView>(R.id.iv_header)
        ImageLoaderManager.loadImage(item.headImgUrl, iv_header)
        helper.setText(R.id.tv_custom_name, item.realName)
                .setText(R.id.tv_status_str, item.dealStatusStr)
                .setText(R.id.tv_phone, item.tel)
                .setText(R.id.tv_classify, item.archivesGroup)
                .setText(R.id.tv_classify_progress, item.archivesIntelligentClassification + " " + item.dealPrediction)
                .setText(R.id.tv_not_update_time, item.noUpdateDays)
                .setText(R.id.tv_intergrity, "完善" + item.archivesIntegrity)
                .setText(R.id.tv_follow, "跟进 " + item.archiveOperator)
        ViewState.setCustomState(item.dealStatus, helper.itemView.findViewById<TextView>(R.id.tv_status_str), thisContext)
        var checkBox = helper.itemView.findViewById<CheckBox>(R.id.ck_checked)
        checkBox.isChecked = item.isChecked
        // The flag on the item, not the recycled view, holds the state, and notifyItemChanged
        // rebinds the row from it. Select-all turns on only when every loaded item is selected,
        // e.g. 20 of 20 loaded, and any uncheck turns it off.
        checkBox.setOnClickListener {
            item.isChecked = !item.isChecked
            emptyLayout.adapter.notifyItemChanged(helper.layoutPosition)
            if (!item.isChecked) {
                requireView().findViewById<CheckBox>(R.id.ck_checked_all).isChecked = false
                selectList.remove(item)
            } else {
                selectList.add(item)
                if (selectList.size == datas.size) requireView().findViewById<CheckBox>(R.id.ck_checked_all).isChecked = true
            }
            // Refreshes the count label after each toggle.
            setCheckSize()
        }
        var tv_truth = helper.itemView.findViewById<TextView>(R.id.tv_truth)
        // 1 shows the verified style and label, 0 the unverified one.
        if (item.isCheckTrue == 1) {
            tv_truth.setBackgroundResource(R.drawable.yjsales_state_truth)
            tv_truth.setTextColor(ContextCompat.getColor(thisContext, R.color.message_point_color))
            tv_truth.setText("验真")
        } else if (item.isCheckTrue == 0) {
            tv_truth.setBackgroundResource(R.drawable.yjsales_state_truth_un)
            tv_truth.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_bbbbbb))
            tv_truth.setText("未验真")
        }
        // The portrait icon appears only when openId has a value; its click passes that openId to
        // PortraitFragment.
        if (RxDataTool.isNullString(item.openId)) {
            helper.itemView.findViewById<ImageView>(R.id.iv_portrait).visibility = View.GONE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.iv_portrait).visibility = View.VISIBLE
        }
        helper.itemView.findViewById<ImageView>(R.id.iv_portrait).setOnClickListener {
            Bundle().apply {
                putString("openId", item.openId)
                putBoolean("isNewCustomPortraint", true)
            }.also {
                startActivityToFragment(PortraitFragment::class.java,it)
            }
        }

        helper.itemView.findViewById<ImageView>(R.id.iv_call_phone).setOnClickListener {
            StatusBarHeightUtils.callPhone(thisContext, item.tel)
        }
        // Clears any checked-change listener left on a recycled checkbox; selection is handled by
        // the click listener above instead.
        checkBox.setOnCheckedChangeListener(null)
        // A tap elsewhere on the row opens the file detail, keyed by sellCustomArchivesId sent as
        // a string.
        helper.itemView.setOnClickListener {
            Bundle().apply {
                putString("customId", "${item.sellCustomArchivesId}")
                putBoolean("isNewCustomPortraint", true)
            }.also {
                startActivityToFragment(GuestFileDetailFragment::class.java, it)
            }
        }
    }

    /**
     * Handles each loaded page of the response.
     */
    override fun processData(bean: NotFollowFileBean) {
        totalCount = bean.failedToTimelyCount
        requireView().findViewById<TextView>(R.id.tv_warning).text = bean.titleContent

        // A first-page load starts a fresh selection; later pages keep it.
        if (pageIndex == 1) {
            selectList.clear()
            requireView().findViewById<CheckBox>(R.id.ck_checked_all).isChecked = false
        }
        var all = bean.failedToTimelyList
        // Any non-empty page adds unselected rows, so select-all can no longer be true.
        if (all.size > 0) requireView().findViewById<CheckBox>(R.id.ck_checked_all).isChecked = false
        setCheckSize()
        setAdapter(bean.failedToTimelyList)
        // Checked after setAdapter so datas already includes this page.
        if (datas.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_warning).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llayout_bottom).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_warning).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llayout_bottom).visibility = View.VISIBLE
        }
    }

    override fun getMethod(): String {
        return "manager/home/getfailedtotimelylist"
    }

    override fun getParams(): JSONObject? {
        return null
    }

    override fun setTitle(): String {
        return "未及时跟进客档"
    }
    //endregion
    //region 方法
    protected fun setCheckSize() {
        // Shows selected over total, e.g. 3 picked out of totalCount 45 gives "3/45".
        requireView().findViewById<TextView>(R.id.tv_checked).setText("" + selectList.size + "/" + totalCount)
    }

    /**
     * The checkbox has already toggled itself by the time this runs, so its new state is read
     * here.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ck_checked_all -> {
                requireView().findViewById<CheckBox>(R.id.ck_checked_all).isChecked = requireView().findViewById<CheckBox>(R.id.ck_checked_all).isChecked
                // Select-all covers only the loaded items; selectList is replaced by all of datas
                // or emptied, and every row is then redrawn.
                for (itemBean in datas) {
                    itemBean.isChecked = requireView().findViewById<CheckBox>(R.id.ck_checked_all).isChecked
                }
                if (requireView().findViewById<CheckBox>(R.id.ck_checked_all).isChecked) {
                    selectList.clear()
                    selectList.addAll(datas)
                } else {
                    selectList.clear()
                }
                setCheckSize()
                emptyLayout.notifyDataSetChanged()
            }
            R.id.tv_allot -> { //分配
                alloc()
            }
        }
    }

    /**
     * Needs at least one selection; otherwise it shows a toast and stops.
     */
    private fun alloc() {
        if (selectList.isEmpty()) {
            toast("请选择分配客档")
            return
        }
        Bundle().apply {
            val sb = StringBuilder()
            // Joins ids with commas and none after the last, e.g. ids 12 and 34 give "12,34".
            for (i in 0 until selectList.size) {
                if (i == selectList.size - 1) {
                    sb.append(selectList.get(i).sellCustomArchivesId)
                } else {
                    sb.append(selectList.get(i).sellCustomArchivesId.toString() + ",")
                }
            }
            putString("sellCustomArchivesIds", sb.toString())
        }.also {
            startActivityToFragment(DistriButionFragment::class.java, it)
        }

    }


    /**
     * Only when pageIndex is 0 are the allocation bar and the warning hidden; other errors leave
     * the view unchanged.
     */
    override fun showError(state: Int, msg: String) {
        if (pageIndex == 0) {
            requireView().findViewById<RelativeLayout>(R.id.rl_bottom_alloc).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_warning).visibility = View.GONE
        }
    }

    /**
     * Ends the EventBus subscription that began in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //endregion
}
