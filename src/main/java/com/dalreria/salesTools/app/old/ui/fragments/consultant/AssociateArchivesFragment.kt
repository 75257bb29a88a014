/*
 * Lists the customer archives that can be linked to, or are linked to, one customer archive, and
 * lets the user link or unlink them. The archive id and an isSell flag come from the fragment
 * arguments: in sell mode the list is a single unpaged, read-only view, and otherwise it pages
 * with pull-to-refresh and load-more and is filtered by the search box. requestData asks
 * ChannelGuestViewModel for a page, and dataObserver merges each Toassociate response into the
 * shared list and the relation options. Link and unlink calls go back through the view model,
 * whose showSuccess and showError callbacks reload the list or undo the page step.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.util.KeyboardUtils
import com.dalreria.salesTools.app.db.ConfigModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Toassociate
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ToassociateRequest
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ChannelGuestViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.IntelligentGroupingUtil
import com.dalreria.salesTools.app.old.utils.ViewState
import com.dalreria.salesTools.app.old.widget.windows.PickerviewPopup
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.yjsales_fragment_associatearchives.*

import org.prinolor.android.utils.RxDataTool

class AssociateArchivesFragment : BaseFragment<ChannelGuestViewModel>() {

    /**
     * Backing list for the adapter; dataObserver replaces it for page 1 and appends to it for
     * later pages.
     */
    private val list = ArrayList<Toassociate.AssociateArchives>()
    private var adapter: CommonRecyclerAdapter<Toassociate.AssociateArchives>? = null
    /**
     * Archive whose associations are shown; it is sent as sellCustomArchivesId in every list, link
     * and unlink request.
     */
    var sellCustomArchivesId: String? = null
    var isSell = false
    /**
     * Relation choices offered when linking; refilled from each response only when not in sell
     * mode.
     */
    val sellRealtionList = ArrayList<ConfigModel>()
    /**
     * 1-based page number; load-more raises it before requesting, and a failed load lowers it
     * again.
     */
    private var pageIndex: Int = 1
    /**
     * Stays empty until the first response, so the header warning icon does nothing before then.
     */
    private var remark: String = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_associatearchives
    }

    override fun initView() {
        sellCustomArchivesId = arguments?.getString("sellCustomArchivesId")
        isSell = arguments?.getBoolean("isSell")!!
        emptylayout_list.setErrorClickListener {
            requestData(false)
        }
        // Only the non-sell list pages; sell mode switches the refresh layout to mode 0 and loads
        // just once.
        if (!isSell) {
            emptylayout_list.setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefreshLoadMore() {
                    pageIndex++
                    requestData(false)
                }

                override fun onRefresh() {
                    pageIndex = 1
                    requestData(false)
                }
            })
        } else {
            emptylayout_list.setMode(0)
        }
        if (isSell) {
            lin_top.visibility = View.GONE
        }
        // Each row shows one associated archive and, depending on mode and sellType, a link
        // button, an unlink button, or a relation or type label.
        adapter =
            object : CommonRecyclerAdapter<Toassociate.AssociateArchives>(
                thisContext,
                list,
                R.layout.yjsales_item_toassociatearchives
            ) {

                override fun convert(
                    helper: ViewRecyclerHolder,
                    item: Toassociate.AssociateArchives
                ) {
                    ImageLoaderManager.loadImage(
                        item.headImgUrl,
                        helper.getView(R.id.civ_header) as ImageView
                    )
                    helper.setText(R.id.tv_custom_name, item.customName)
                    helper.setText(R.id.tv_state, item.dealStatusStr)
                    helper.setText(R.id.tv_phone_num, item.customTel)
                    ViewState.setCustomState(
                        item.dealStatus!!,
                        helper.getView(R.id.tv_state) as TextView, thisContext
                    )
                    // 是否验证
                    val tv_truth = helper.getView(R.id.tv_truth) as TextView
                    // Only isCheckTrue == 1 counts as verified; null or any other value gets the
                    // unverified text, background and colour set below.
                    tv_truth.text = if (item.isCheckTrue != null && item.isCheckTrue == 1) {
                        "验真"
                    } else {
                        "未验真"
                    }
                    tv_truth.setBackgroundResource(if (item.isCheckTrue != null && item.isCheckTrue == 1) {
                        R.drawable.yjsales_state_truth
                    } else {
                        R.drawable.yjsales_state_truth_un
                    })
                    tv_truth.setTextColor(if (item.isCheckTrue != null && item.isCheckTrue == 1) {
                        thisContext.resources.getColor(R.color.message_point_color)
                    } else {
                        thisContext.resources.getColor(R.color.yjsales_color_bbbbbb)
                    })

                    helper.setText(R.id.tv_category, item.archivesGroup)
                    // Classification and deal prediction share one view, joined by two tabs;
                    // IntelligentGroupingUtil.isShowGroup decides its display from the merchant's
                    // intelligenceFlag.
                    helper.setText(
                        R.id.tv_grouping,
                        item.archivesIntelligentClassification + "\t\t" + item.dealPrediction
                    )
                    IntelligentGroupingUtil.isShowGroup(
                        helper.getView(R.id.tv_grouping) as TextView,
                        IConstant.instance.merchantBean.intelligenceFlag
                    )
                    helper.setText(R.id.tv_noUpdateDays, item.noUpdateDays)
                    helper.setText(R.id.tv_archivesIntegrity, "完善" + item.archivesIntegrity)

                    (helper.getView(R.id.tv_mainSellRelation) as TextView).visibility = View.GONE
                    (helper.getView(R.id.tv_related) as TextView).visibility = View.GONE
                    (helper.getView(R.id.tv_cancel_related) as TextView).visibility = View.GONE
                    (helper.getView(R.id.tv_mainSellType) as TextView).visibility = View.GONE
                    // The four action views were all hidden just above because recycled holders
                    // keep an earlier row's visibility; each branch turns on only the views that
                    // apply. In sell mode the unlink view is INVISIBLE rather than GONE, so it
                    // still takes up its space.
                    if (isSell) {
                        (helper.getView(R.id.tv_cancel_related) as TextView).visibility = View.INVISIBLE
                        (helper.getView(R.id.tv_mainSellRelation) as TextView).visibility =
                            View.VISIBLE
                        if (!RxDataTool.isNullString(item.mainSellRelation))
                            helper.setText(R.id.tv_mainSellRelation, item.mainSellRelation)
                        else helper.setText(R.id.tv_mainSellRelation, "")
                    } else {
                        // sellType 0 offers the link button, 1 shows the current relation with an
                        // unlink button, and any other value shows only the mainSellType label.
                        if (item.sellType == 0) {
                            (helper.getView(R.id.tv_related) as TextView).visibility = View.VISIBLE
                            (helper.getView(R.id.tv_cancel_related) as TextView).visibility =
                                View.GONE
                            (helper.getView(R.id.tv_mainSellType) as TextView).visibility =
                                View.GONE
                            (helper.getView(R.id.tv_mainSellRelation) as TextView).visibility =
                                View.GONE
                        } else if (item.sellType == 1) {
                            (helper.getView(R.id.tv_mainSellRelation) as TextView).visibility =
                                View.VISIBLE
                            if (!RxDataTool.isNullString(item.mainSellRelation))
                                helper.setText(R.id.tv_mainSellRelation, item.mainSellRelation)
                            else helper.setText(R.id.tv_mainSellRelation, "")
                            (helper.getView(R.id.tv_cancel_related) as TextView).visibility =
                                View.VISIBLE
                            (helper.getView(R.id.tv_related) as TextView).visibility = View.GONE
                            (helper.getView(R.id.tv_mainSellType) as TextView).visibility =
                                View.GONE
                        } else {
                            (helper.getView(R.id.tv_mainSellType) as TextView).visibility =
                                View.VISIBLE
                            (helper.getView(R.id.tv_related) as TextView).visibility = View.GONE
                            (helper.getView(R.id.tv_cancel_related) as TextView).visibility =
                                View.GONE
                            (helper.getView(R.id.tv_mainSellRelation) as TextView).visibility =
                                View.GONE
                        }
                    }
                    // 取消关联户
                    (helper.getView(R.id.tv_cancel_related) as TextView).setOnClickListener {
                        // Unlink pairs this screen's archive with the row's archive; the view
                        // model's result comes back through showSuccess or showError.
                        val request = ToassociateRequest()
                        request.sellCustomArchivesId = sellCustomArchivesId
                        request.otherCustomArchivesId = item.sellCustomArchivesId
                        mViewModel.delassociate(request)
                    }
                    // 关联客户
                    (helper.getView(R.id.tv_related) as TextView).setOnClickListener {
                        // The chosen ConfigModel's value becomes relationType for the link
                        // request, for example picking an option with value "2" sends relationType
                        // "2" along with both archive ids.
                        PickerviewPopup.show(
                            thisContext, "选择关系", 0,
                            sellRealtionList
                        ) { _, _, obj ->
                            val configModel = obj as ConfigModel
                            val request = ToassociateRequest()
                            request.sellCustomArchivesId = sellCustomArchivesId
                            request.otherCustomArchivesId = item.sellCustomArchivesId
                            request.relationType = configModel.value
                            mViewModel.toassociate(request)
                        }
                    }
                    // Row tap opens the customer detail with the row's id; sell mode uses the sell
                    // package's GuestFileDetailFragment, and otherwise the class of that name
                    // resolved from this package is used.
                    helper.getConvertView().setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("customId", item.sellCustomArchivesId)
                        bundle.putBoolean("isNewCustomPortraint", true)
                        if (isSell) {
                            startActivityToFragment(
                                com.dalreria.salesTools.app.old.ui.fragments.sell.GuestFileDetailFragment::class.java,
                                bundle
                            )
                        } else {
                            startActivityToFragment(
                                GuestFileDetailFragment::class.java,
                                bundle
                            )
                        }
                    }
                }


            }
        emptylayout_list.listView.layoutManager = LinearLayoutManager(thisContext)
        emptylayout_list.adapter = adapter
        // First load, with pageIndex still 1, so the loading state is shown.
        requestData(false)
        // Acts only on Enter's ACTION_UP, so one key press runs one search from page 1; returning
        // true consumes the event.
        et_search.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                pageIndex = 1
                requestData(false)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // Shows remark in a dialog, split at its last "/n": for "Tips/nRead this" the title is
        // "Tips" and the message is "Read this".
        headerLayout?.setmMenuOneIcon(R.mipmap.yjsales_warning_black) {
            KeyboardUtils.hideSoftInput(et_search)
            if (!RxDataTool.isNullString(remark)) {
                val title = remark.substring(0, remark.lastIndexOf("/n"))
                var msg = remark.substring(remark.lastIndexOf("/n"))
                msg = msg.replaceFirst("/n", "")
                SureCancelDialog.get(thisContext).setOnConfirmListener {

                }.show(title, msg, "我知道了", 3)
            }

        }
    }

    /**
     * Shows the full-screen loading state only for page 1, so load-more keeps the current rows on
     * screen. It passes the search text as the filter and isShowProgress through to the view
     * model. sellCustomArchivesId must already be set by initView.
     */
    private fun requestData(isShowProgress: Boolean) {
        KeyboardUtils.hideSoftInput(et_search)
        if (pageIndex == 1) {
            emptylayout_list.showLoading()
        }
        mViewModel.toassociatearchives(
            isSell,
            sellCustomArchivesId!!,
            pageIndex,
            et_search.text.toString(),
            isShowProgress
        )
    }

    /**
     * Handles each list response, whether from a first page, a load-more or a reload after
     * linking.
     */
    override fun dataObserver() {
        registerObserver(Toassociate::class.java).observe(this, Observer {
            // Ends the refresh or load-more spinner before the data is merged.
            emptylayout_list.onRefreshComplete()
            remark = it.remark!!
            if (!isSell) {
                sellRealtionList.clear()
                sellRealtionList.addAll(it.sellRealtionList)
            }
            // Page 1 replaces the rows and later pages append. If page 1 returns no archives,
            // list.size is 0 and the empty view is shown.
            if (pageIndex == 1) list.clear()
            list.addAll(it.associateArchives)
            adapter?.adaperNotifyDataSetChanged()
            if (list.size == 0) {
                emptylayout_list.showEmpty()
            } else {
                emptylayout_list.showView()
            }
        })
    }

    /**
     * After a successful link or unlink, reloads from page 1 with a progress indicator. The
     * activity result is set to RESULT_OK with "types" = state, so the caller can see that
     * associations changed.
     */
    override fun showSuccess(state: Int, msg: String) {
        pageIndex = 1
        requestData(true)
        toast(msg)
        val intent = Intent()
        intent.putExtra("types", state)
        thisActivity.setResult(Activity.RESULT_OK, intent)
    }

    /**
     * State 1 is handled as a failed list load and other states only raise a toast.
     */
    override fun showError(state: Int, msg: String) {
        emptylayout_list.onRefreshComplete()
        if (state == 1) {
            // Undoes the load-more increment, so the next load-more asks for the same page again;
            // for example, a failed page 3 goes back to 2. Page 1 is never lowered.
            if (pageIndex > 1) pageIndex--
            emptylayout_list.showError(msg)
        } else {
            toast(msg)
        }
    }

    /**
     * Screen title shown in the header.
     */
    override fun setTitle(): String {
        return "关联客档"
    }
}
