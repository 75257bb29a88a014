/*
 * Shows a paged list of incomplete customer archives, lets the user pick rows, and opens a
 * distribution screen with the picked archive ids. processData takes each response and updates the
 * total count, the warning text, the adapter rows and the footer. setConvert binds each row and
 * wires its checkbox, call, portrait and detail taps. The selection lives in two places that are
 * kept in step: each item's isChecked flag and selectList. The row checkbox, the select-all box,
 * processData and setCheckSize all update those two together. The fragment registers with EventBus
 * in initView and unregisters in onDestroy, and a RefreshCustomer event calls reset.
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
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NotFinishFileBean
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

/**
 * 未完善档案
 */
class NotFinishFilesFragment : BaseObjectFragement<BaseEmptyModel, NotFinishFileBean,NotFinishFileBean.NotPerfectAdviserListBean>() {
    /**
     * Holds notPerfectAdviserCount from the latest response and is the denominator of the
     * selected/total label; it can be larger than the number of rows loaded so far.
     */
    private var totalCount:Int = 0

    /**
     * Keeps selected rows in the order they were picked, and alloc joins their ids in that order.
     */
    private val selectList = LinkedList<NotFinishFileBean.NotPerfectAdviserListBean>()

    override fun initView() {
        super.initView()
        // Paired with the unregister in onDestroy; without this call, onRefreshWorklistEven never
        // receives RefreshCustomer posts.
        EventBus.getDefault().register(this)
        setOnClickListener(R.id.tv_allot, R.id.ck_checked_all)

    }

    /**
     * Runs on the main thread because reset works on views; any RefreshCustomer post reloads the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEven(even: RefreshCustomer) {
        reset()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_not_finish_file
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_not_finish_file
    }

    /**
     * Binds one row, and recycled holders come through here again, so every listener is reassigned
     * for the current item.
     */
    override fun setConvert(helper: ViewRecyclerHolder, item: NotFinishFileBean.NotPerfectAdviserListBean) {
        ImageLoaderManager.loadImage(item.headImgUrl,  helper.getView<ImageView>(R.id.iv_header))
        helper.setText(R.id.tv_custom_name, item.realName)
            .setText(R.id.tv_status_str, item.dealStatusStr)
            .setText(R.id.tv_phone, item.tel)
            .setText(R.id.tv_classify, item.archivesGroup)
            .setText(R.id.tv_classify_progress, item.archivesIntelligentClassification + " " + item.dealPrediction)
            .setText(R.id.tv_not_update_time, item.noUpdateDays)
            .setText(R.id.tv_intergrity, "完善" + item.archivesIntegrity)
            .setText(R.id.tv_follow, "跟进 " + item.archiveOperator)
        ViewState.setCustomState(item.dealStatus,helper.getView<TextView>(R.id.tv_status_str),thisContext)
        helper.getView<View>(R.id.iv_call_phone).setOnClickListener{
            StatusBarHeightUtils.callPhone(thisContext,item.tel)
        }
        // Sets visibility in both branches so a recycled holder does not keep the previous item's
        // state; the portrait icon shows only when openId is non-empty.
        if (RxDataTool.isNullString(item.openId)){
            helper.getView<ImageView>(R.id.iv_portrait).visibility = View.GONE
        }else{
            helper.getView<ImageView>(R.id.iv_portrait).visibility = View.VISIBLE
        }
        helper.getView<ImageView>(R.id.iv_portrait).setOnClickListener {
             val bundle = Bundle()
                bundle.putString("openId", item.openId)
                bundle.putBoolean("isNewCustomPortraint", true)
                startActivityToFragment(PortraitFragment::class.java,bundle)
        }
        val tvTruth = helper.getView<TextView>(R.id.tv_truth)
        // Only the values 1 and 0 restyle the badge; any other value leaves the view as it was.
        if (item.isCheckTrue ==1){
            tvTruth.setBackgroundResource(R.drawable.yjsales_state_truth)
            tvTruth.setTextColor(ContextCompat.getColor(thisContext, R.color.message_point_color))
            tvTruth.text = "验真"
        }else if (item.isCheckTrue ==0){
            tvTruth.setBackgroundResource(R.drawable.yjsales_state_truth_un)
            tvTruth.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_bbbbbb))
            tvTruth.text = "未验真"
        }

        val ckChecked = helper.getView<CheckBox>(R.id.ck_checked)
        ckChecked.isChecked = item.isChecked
        // Flips the flag, redraws the row and updates selectList. Example: with 3 rows loaded and
        // 2 selected, checking the third makes selectList.size equal datas.size, so select-all
        // becomes checked; unchecking any row always clears select-all.
        ckChecked.setOnClickListener {
            item.isChecked = !item.isChecked
            emptyLayout.adapter.notifyItemChanged(helper.layoutPosition)
            if (!item.isChecked) {
                view!!.findViewById<CheckBox>(R.id.ck_checked_all).isChecked = false
                selectList.remove(item)
            } else {
                selectList.add(item)
                if (selectList.size == datas.size) {
                    view!!.findViewById<CheckBox>(R.id.ck_checked_all).isChecked = true
                }
            }
            setCheckSize()
        }
        // Clears any checked-change listener, which leaves the click listener above as the only
        // handler of the toggle.
        ckChecked.setOnCheckedChangeListener(null)

        helper.getView<ImageView>(R.id.iv_call_phone).setOnClickListener {
            StatusBarHeightUtils.callPhone(thisContext,item.tel)
        }

        // A row tap opens the detail screen, passing sellCustomArchivesId as a string under
        // "customId".
        helper.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("customId",item.sellCustomArchivesId.toString())
            bundle.putBoolean("isNewCustomPortraint",true)
            startActivityToFragment(GuestFileDetailFragment::class.java,bundle)
        }


    }

    /**
     * On page 1 the old rows are replaced, so the selection is cleared and select-all is
     * unchecked. Any non-empty page also unchecks select-all, because the new rows arrive
     * unselected.
     */
    override fun processData(result: NotFinishFileBean?) {
        totalCount = result!!.notPerfectAdviserCount
        view!!.findViewById<TextView>(R.id.tv_warning).text = result.titleContent
        if (pageIndex == 1) {
            selectList.clear()
            view!!.findViewById<CheckBox>(R.id.ck_checked_all).isChecked = false
        }
        val datas = result.notPerfectAdviserList
        if (!datas.isEmpty()) {
            view!!.findViewById<CheckBox>(R.id.ck_checked_all).isChecked = false
        }
        setCheckSize()
        setAdapter(result.notPerfectAdviserList)
        // Checks the adapter's full list after the update; the warning and the bottom bar show
        // only when at least one row exists.
        if (getDatas().isEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_warning)!!.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.llayout_bottom)!!.visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.tv_warning)!!.visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.llayout_bottom).visibility = View.VISIBLE
        }
    }

    /**
     * Shows selected over total; for example, 2 picked of 40 gives "2/40".
     */
    protected fun setCheckSize() {
        view!!.findViewById<TextView>(R.id.tv_checked).text = "${selectList.size}/${totalCount}"
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.ck_checked_all -> {
                getView()!!.findViewById<CheckBox>(R.id.ck_checked_all).isChecked =  getView()!!.findViewById<CheckBox>(R.id.ck_checked_all).isChecked
                // Copies the select-all state onto every loaded row, then rebuilds selectList as
                // either all loaded rows or empty. Only loaded rows count, so the label can read
                // below totalCount even with all rows checked.
                datas.forEach {
                    it.isChecked =   getView()!!.findViewById<CheckBox>(R.id.ck_checked_all).isChecked
                }
                if (getView()!!.findViewById<CheckBox>(R.id.ck_checked_all).isChecked) {
                    selectList.clear()
                    selectList.addAll(datas)
                }else{
                    selectList.clear()
                }
                setCheckSize()
                emptyLayout.notifyDataSetChanged()
            }
            R.id.tv_allot -> {
                alloc()
            }
        }
    }

    /**
     * Stops with a toast when nothing is selected, so the distribution screen never opens with an
     * empty id list.
     */
    private fun alloc() {
        if (selectList.isEmpty()) {
            toast("请选择分配客档")
            return
        }
        val bundle = Bundle()
        val stringBuilder = StringBuilder()
        // Builds a comma-separated id string with no trailing comma; for example, ids 12, 15 and
        // 20 give "12,15,20".
        for (i in 0..selectList.size-1) {
            if (i == selectList.size - 1) {
                stringBuilder.append(selectList[i].sellCustomArchivesId)
            } else {
                stringBuilder.append(selectList[i].sellCustomArchivesId.toString() + ",")
            }
        }
        bundle.putString("sellCustomArchivesIds", stringBuilder.toString())
        startActivityToFragment(DistriButionFragment::class.java,bundle)
    }

    /**
     * Hides the allocation bar and the warning only when pageIndex is 0; errors on other pages
     * leave the layout unchanged.
     */
    override fun showError(state: Int, msg: String) {
        if (pageIndex == 0) {
            view!!.findViewById<RelativeLayout>(R.id.rl_bottom_alloc).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_warning)!!.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getMethod(): String {
        return "manager/home/getnotperfectadviserlist"
    }

    /**
     * Returns null, so no extra request parameters are supplied.
     */
    override fun getParams(): JSONObject? {
        return null
    }

    override fun setTitle(): String {
        return "未完善客档"
    }

}
