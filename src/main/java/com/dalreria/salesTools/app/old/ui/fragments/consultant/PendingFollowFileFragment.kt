/*
 * Shows a paged customer list in one of two modes set by the "type" argument: 1 lists customers
 * waiting for follow-up and 2 lists customers from other buildings. The base class fetches from
 * the endpoint named by getMethod with the body from getParams. It hands the result to
 * processData, which passes the two counts to the parent NewCustomersFragment and the list to the
 * adapter, and setConvert binds each row. In type 1, isReload makes the next onResume reload from
 * page 1 after a detail screen was opened. In type 2, a CustomEven event triggers the same reload
 * while the fragment is registered between initView and onDestroy.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.PendingFollowFileWrap
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.utils.ViewState
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PendingFollowFileFragment :
BaseObjectFragement<BaseEmptyModel, PendingFollowFileWrap, CustomListBean>() {
    /**
     * Set only when a type-1 row opens the detail screen; onResume reloads once and then clears
     * it.
     */
    var isReload=false
    companion object {
        /**
         * Every check compares type with 1 or 2, and they do not agree on other values: getMethod
         * treats anything but 1 as the second endpoint, while row binding and clicks treat
         * anything but 2 like the first mode.
         */
        fun newInstance(type: Int) =
            PendingFollowFileFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Only the waiting-follow list reloads here; pageIndex goes back to 1 before reset() so
        // paging restarts from the first page.
        if (isReload&&arguments!!.getInt("type") == 1) {
            pageIndex=1
            reset()
            isReload=false
        }
    }

    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_pending_follow_files

    override fun initView() {
        super.initView()
        // Pairs with unregister in onDestroy; because the subscriber is sticky, a CustomEven
        // posted before this call is still delivered right after registering.
        EventBus.getDefault().register(this)
    }

    /**
     * The type number as text, e.g. "1" or "2", so the two instances use different state keys.
     */
    override fun getStateEventKey(): String = arguments!!.get("type").toString()

    override fun getItemLayout(): Int = R.layout.yjsales_item_pending_follow_file

    /**
     * Called once per recycled row; type is fixed for the fragment, so views hidden for type 2
     * never need to be shown again.
     */
    override fun setConvert(helper: ViewRecyclerHolder, item: CustomListBean) {
        with(item) {
            ImageLoaderManager.loadImage(headImgurl, helper.getView<ImageView>(R.id.iv_header))
            helper.setText(R.id.tv_name, realName)
                .setText(R.id.tv_time, "分配时间   $distributionTime")
                .setText(R.id.tv_classify, archivesGroup)
                .setText(R.id.tv_classify_progress, "$archivesIntelligentClassification $dealPrediction")
                .setText(R.id.tv_status_str, dealStatusStr)
            (helper.getView(R.id.tv_phone) as CopyPhoneText).setText(tel)
            val tvCheck: TextView = helper.getView(R.id.tv_check)
            helper.getView<View>(R.id.iv_call_phone).setOnClickListener {
                StatusBarHeightUtils.callPhone(
                    thisContext,
                    tel
                )
            }
            // Text, background and colour all follow isCheckTrue, so a recycled row never keeps
            // the previous item's badge.
            tvCheck.text = if (isCheckTrue) "验真" else "未验真"
            if (isCheckTrue) {
                tvCheck.setBackgroundResource(R.drawable.yjsales_state_truth)
                tvCheck.setTextColor(
                    ContextCompat.getColor(
                        thisContext,
                        R.color.message_point_color
                    )
                )
                tvCheck.text = "验真"
            } else if (!isCheckTrue) {
                tvCheck.setBackgroundResource(R.drawable.yjsales_state_truth_un)
                tvCheck.setTextColor(
                    ContextCompat.getColor(
                        thisContext,
                        R.color.yjsales_color_bbbbbb
                    )
                )
                tvCheck.text = "未验真"
            }

            val tv_status_str = helper.getView<TextView>(R.id.tv_status_str)
            // The status view already holds dealStatusStr from the chained setText above and is
            // passed along with the numeric dealStatus.
            ViewState.setCustomState(dealStatus, tv_status_str , thisContext)

            if (arguments!!.getInt("type") == 2) {
                helper.getView<TextView>(R.id.tv_classify).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_classify_progress).visibility =
                    View.GONE
            }
            if (arguments!!.getInt("type") == 2) {
                helper.getView<TextView>(R.id.tv_search).text = "立即建档"
            }
            // Type 2 opens CreateFileFragment prefilled with phone, name and sex and createType 3;
            // other types open GuestFileDetailFragment for the archive id.
            helper.getView<View>(R.id.tv_search).setOnClickListener {
                if (arguments!!.getInt("type") == 2) {
                    val bundle = Bundle()
                    bundle.putString("tel", tel)
                    bundle.putString("realName", realName)
                    bundle.putInt("archivesSex", archivesSex)
                    bundle.putInt("createType", 3)
                    FragmentUtil.startFragment(
                        activity as Context?,
                        CreateFileFragment::class.java, bundle
                    )
                } else {
                    val bundle = Bundle()
                    // The archive id travels as a String, e.g. 42 becomes "42".
                    bundle.putString("customId", "$sellCustomArchivesId" + "")
                    bundle.putString("isReadStatus", "1")
                    bundle.putBoolean("isNewCustomPortraint", true)
                    FragmentUtil.startFragment(
                        activity!!,
                        GuestFileDetailFragment::class.java,
                        bundle
                    )
                    // Set after starting the detail screen, so the onResume that follows the
                    // return reloads page 1.
                    isReload=true
                }
            }
        }
    }

    /**
     * The counts go through string templates, so a null wrapper shows "null" for both counts and
     * passes a null list to setAdapter.
     */
    override fun processData(pendingFollowFileWrap: PendingFollowFileWrap?) {
        (parentFragment as NewCustomersFragment).setTitleString(
            "${pendingFollowFileWrap?.customCount}", "${pendingFollowFileWrap?.otherCount}"
        )
        setAdapter(pendingFollowFileWrap?.customList)
    }

    /**
     * Both modes send an empty JSON body; only getMethod differs between them.
     */
    override fun getParams() = JSONObject()

    override fun getMethod() = if (arguments!!.getInt("type") == 1)
        "adviser/notice/waitfollowcustom"
    else
        "adviser/notice/getotherbuildingcustom"

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveEventBus(event: CustomEven) {
        // Only the other-building list reacts to this event, restarting from page 1.
        if (arguments!!.getInt("type") == 2) {
            pageIndex = 1
            reset()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
