/*
 * Shows a paged list of customer archives with per-row and select-all selection, sorting,
 * filtering, and a hand-off of the selected ids to a distribution screen. requestData writes the
 * page number into the shared filter object and asks the view model for a page. The GenerallistBen
 * observer in dataObserver then replaces or appends rows in datas, which the adapter renders.
 * Selection lives in two parallel lists, checkeddata and checkPositionlist, which the row checkbox
 * handler and setItemCheckBox keep in step. Pull-to-refresh, EventBus events, a sort choice and a
 * filter result each reset to page 1 and clear the selection before reloading.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.dalreria.comm.library.flutter.PageRouter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GenerallistBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SortrulesBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshCustomer
import com.dalreria.salesTools.app.old.mvvm.mode.sell.SellClientModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.CustomFilterFragment
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.IntelligentFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.IntelligentGroupingUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.utils.ViewState
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.FloatDragView
import com.dalreria.salesTools.app.old.widget.windows.ChangeOrderPop
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

/**
 * 客档里的客档首页
 */
class SellCustomFragment : BaseFragment<SellClientModel>() {
    /**
     * Built in initView over datas, so rows change by mutating datas in place and calling
     * adaperNotifyDataSetChanged.
     */
    var adapter: CommonRecyclerAdapter<CustomListBean>? = null
    /**
     * Total count from the last list response, shown as the denominator of the selection label in
     * setClickNum.
     */
    var customInfoCount: String? = null
    /**
     * Query parameters for the list: requestData sets pageIndex on it, the sort popup sets sort,
     * and a filter result replaces it entirely.
     */
    var general: GeneralParameters? = null
    var isChange = false
    /**
     * Index of the last chosen sort option; it is handed to each new ChangeOrderPop and updated
     * from its changeeOrder callback.
     */
    var positionCk = 0

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_sell_custom
    }

    override fun getTitleId(): Any? {
        return R.id.layout_header_custom
    }
    /**
     * Backing list shared with the adapter; page 1 responses replace its contents and later pages
     * append to it.
     */
    var datas: ArrayList<CustomListBean>? = ArrayList()
    /**
     * Starts at 1; load-more increments it before requesting, and an empty list after a response
     * decrements it.
     */
    private var pageIndex: Int = 1
    /**
     * Indices into datas of the selected rows, kept alongside checkeddata; the adapter reads it to
     * restore checkbox state on recycled views.
     */
    var checkPositionlist = ArrayList<Int?>()
    /**
     * Selected beans in the order they were ticked; the distribution button joins their ids in
     * this order.
     */
    var checkeddata = ArrayList<CustomListBean>()

    override fun initView() {
        EventBus.getDefault().register(this)
        general = GeneralParameters()
        // The draggable floating entry exists only when the merchant's intelligenceFlag is 1, and
        // opens IntelligentFragment with sortType 2 and type 3.
        if (IConstant.getInstance().merchantBean.intelligenceFlag == 1) {
            val dp = ForPxTp.dp2px(context, 200f)
            FloatDragView.addFloatDragView(
                thisActivity as Activity?, view?.findViewById(R.id.emptylayout_lists), dp
            ) {
                val bundle = Bundle()
                bundle.putInt("sortType", 2)
                bundle.putInt("type", 3)
                startActivityToFragment(IntelligentFragment::class.java, bundle)
            }
        }
        // Sort rules come back through the SortrulesBen observer in dataObserver, which opens the
        // sort popup.
        view!!.findViewById<ImageView>(R.id.iv_orders).setOnClickListener {
            mViewModel!!.sortrules()
        }
        // Sends the current filter to CustomFilterFragment; the edited copy returns in
        // onActivityResult under AttributeInterface.filterRequest.
        view!!.findViewById<ImageView>(R.id.right_btns).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("customFilter", general)
            bundle.putInt("requestType", 2)
            FragmentUtil.startNewFragmentForResult(
                thisFragment as Fragment, CustomFilterFragment::class.java, bundle, AttributeInterface.filterRequest
            )
        }
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists)
            .setOnRefreshListener(object : MaterialRefreshListener {
                // Selection is cleared before reloading so that stored positions cannot point at
                // rows of the new page 1.
                override fun onRefresh() {
                    setItemCheckBox(false)
                    pageIndex = 1
                    requestData()
                }

                // Because pageIndex is no longer 1, the observer appends the response to datas
                // instead of replacing it.
                override fun onRefreshLoadMore() {
                    pageIndex += 1
                    requestData()
                }
            })
        adapter = object : CommonRecyclerAdapter<CustomListBean>(
            thisContext, datas, R.layout.yjsales_item_sell_client
        ) {
            override fun convert(holder: ViewRecyclerHolder, item: CustomListBean) {
                val headImgUrl = item.headImgUrl
                ImageLoaderManager.loadImage(
                    headImgUrl, holder.getView<ImageView>(R.id.civ_header)
                )
                // Line breaks are stripped so the name renders on one line.
                holder.setText(R.id.tv_custom_name, item.realName.replace("\n", ""))
                val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                holder.getView<TextView>(R.id.tv_custom_name).measure(w, h)
                holder.setText(R.id.tv_state, item.dealStatusStr)
                val tvState = holder.getView<TextView>(R.id.tv_state)
                val checkItem = holder.getView<CheckBox>(R.id.check_item)
                // The work-chat icon's background follows the merchant's workWechatFlag. Tapping
                // it opens the Flutter route with the archive id, name and that flag as a string.
                if (IConstant.getInstance().merchantBean.workWechatFlag == 1) {
                    holder.getView<TextView>(R.id.ivQW)
                        .setBackgroundResource(R.mipmap.yjsales_wq_start)
                } else {
                    holder.getView<TextView>(R.id.ivQW)
                        .setBackgroundResource(R.mipmap.yjsales_wq_close)
                }
                holder.getView<TextView>(R.id.ivQW).setOnClickListener { v ->
                    var hData: java.util.HashMap<String, Any> = java.util.HashMap<String, Any>()
                    hData.put("sellCustomArchivesId",item.sellCustomArchivesId)
                    hData.put("name",item.realName)
                    hData.put("isOpen",IConstant.getInstance().merchantBean.workWechatFlag.toString())

                    PageRouter.openPageByUrl(context, "/conversationalRecordPage", hData)
                }
                // The position is looked up in datas by indexOf instead of coming from the holder,
                // and is stored as the checkbox tag for the click handler.
                val position = if ((datas == null)) null else datas!!.indexOf(item)
                checkItem.setTag(position)

                // Views are recycled, so the checked state is restored from checkPositionlist on
                // every bind.
                checkItem.setChecked(checkPositionlist!!.contains(position))
                checkItem.setOnClickListener(object : View.OnClickListener {
                    // The bean is captured once when the listener is created, from the tag set at
                    // bind time.
                    var baseBean = if ((datas == null)) null else datas!![checkItem.getTag() as Int]
                    override fun onClick(view: View) {
                        // Ticking adds the bean and its position only if the position is not yet
                        // recorded, which prevents duplicates. Unticking removes the bean only if
                        // the position was recorded, then removes the position value.
                        if (checkItem.isChecked) {
                            if (!checkPositionlist!!.contains(checkItem.getTag())) {
                                checkeddata!!.add(baseBean!!)
                                checkPositionlist!!.add(position!!)
                            }
                        } else {
                            if (checkPositionlist!!.contains(checkItem.getTag())) {
                                checkeddata!!.remove(baseBean)
                            }
                            checkPositionlist!!.remove(position!!)
                        }
                        setClickNum(checkeddata!!.size)

                        // The select-all box mirrors whether every loaded row is selected: with 20
                        // rows loaded, 20 ticked checks it and 19 ticked unchecks it.
                        val isAllCheck = (checkeddata?.size == datas?.size)
                        val check_all = this@SellCustomFragment.view!!.findViewById<CheckBox>(R.id.check_all)
                        if (!isAllCheck) {
                            if (check_all.isChecked) {
                                check_all.setChecked(false)
                            }
                        } else {
                            if (!check_all.isChecked) {
                                check_all.setChecked(true)
                            }
                        }
                    }
                })

                ViewState.setCustomState(item.dealStatus, tvState, thisContext)
                val tvTruth = holder.getView<TextView>(R.id.tv_truth)
                // The verification badge switches drawable, colour and text between the verified
                // and unverified states.
                if (item.isCheckTrue) {
                    tvTruth.setBackgroundResource(R.drawable.yjsales_state_truth)
                    tvTruth.setTextColor(
                        ContextCompat.getColor(thisContext, R.color.message_point_color)
                    )
                    tvTruth.setText("验真")
                } else {
                    tvTruth.setBackgroundResource(R.drawable.yjsales_state_truth_un)
                    tvTruth.setTextColor(
                        ContextCompat.getColor(thisContext, R.color.yjsales_color_bbbbbb)
                    )
                    tvTruth.setText("未验真")
                }
                holder.setText(R.id.tv_category, item.archivesGroup)
                // Classification and deal prediction are joined with a tab.
                // IntelligentGroupingUtil then decides the view's display from the merchant's
                // intelligenceFlag.
                holder.setText(
                    R.id.tv_grouping,
                    item.archivesIntelligentClassification + '\t' + item.dealPrediction
                )
                IntelligentGroupingUtil.isShowGroup(
                    holder.getView<TextView>(R.id.tv_grouping),
                    IConstant.getInstance().merchantBean.intelligenceFlag
                )
                holder.setText(R.id.tv_phone_num, item.tel)
                holder.setText(R.id.tv_noUpdateDays, item.noUpdateDays)
                holder.setText(R.id.tv_archivesIntegrity, "完善" + item.archivesIntegrity)
                // With no archiveOperator the follow-up label is blanked, so a recycled view does
                // not keep another row's text.
                if (RxDataTool.isNullString(item.archiveOperator)) {
                    holder.setText(R.id.tv_archiveOperator, "")
                } else {
                    holder.setText(R.id.tv_archiveOperator, "跟进\t\t" + item.archiveOperator)
                }
                val ivPortrait = holder.getView<ImageView>(R.id.iv_portrait)
                // An isNewCustomPortraint of 0 selects the filled portrait icon and is passed as
                // true to the portrait and detail screens.
                if (item.isNewCustomPortraint === 0) {
                    ivPortrait.setImageResource(R.mipmap.yjsales_portrait_ed)
                } else {
                    ivPortrait.setImageResource(R.mipmap.yjsales_portrait_un)
                }
                val callPhone = holder.getView<ImageView>(R.id.iv_call_phone)
                callPhone.setOnClickListener { view ->
                    StatusBarHeightUtils.callPhone(this@SellCustomFragment.thisContext, item.tel)
                }
                // The portrait entry is shown only when the customer has an openId, which the
                // portrait screen receives.
                if (RxDataTool.isNullString(item.openId)) {
                    ivPortrait.visibility = View.GONE
                } else {
                    ivPortrait.visibility = View.VISIBLE
                }
                ivPortrait.setOnClickListener { view ->
                    val bundle = Bundle()
                    bundle.putString("openId", item.openId)
                    bundle.putBoolean("isNewCustomPortraint", item.isNewCustomPortraint === 0)
                    FragmentUtil.startNewFragment(
                        this@SellCustomFragment.thisContext, PortraitFragment::class.java, bundle
                    )
                }
                // Tapping the row opens the archive detail screen for this customer id.
                holder.convertView.setOnClickListener { view ->
                    val bundle = Bundle()
                    bundle.putString("customId", item.sellCustomArchivesId)
                    bundle.putBoolean("isNewCustomPortraint", item.isNewCustomPortraint === 0)
                    startActivityToFragment(GuestFileDetailFragment::class.java, bundle)
                }
            }
        }
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).setAdapter(adapter)
        // Retry from the error view starts over at page 1 with no selection.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).setErrorClickListener {
            pageIndex = 1
            setItemCheckBox(false)
            requestData()
        }
        requestData()

        // At least one selection is required. Ids are joined with commas in selection order, so
        // ids a, b and c become "a,b,c" with no trailing comma.
        view!!.findViewById<TextView>(R.id.tv_distribution).setOnClickListener { v ->
            if (checkeddata!!.size == 0) {
                toast("请选择客档数据")
            } else {
                val builder = StringBuilder()
                for (i in checkeddata!!.indices) {
                    if (i == checkeddata!!.size - 1) {
                        builder.append(checkeddata!![i].sellCustomArchivesId)
                    } else {
                        builder.append(checkeddata!![i].sellCustomArchivesId + ",")
                    }
                }
                val bundle = Bundle()
                bundle.putString("sellCustomArchivesIds", builder.toString())
                startActivityToFragment(DistriButionFragment::class.java, bundle)
            }
        }
        // The box's state after the click decides whether every loaded row is selected or the
        // selection is cleared.
        view!!.findViewById<CheckBox>(R.id.check_all).setOnClickListener { v ->
            val isChecked = (v as CheckBox).isChecked
            if (isChecked) {
                view!!.findViewById<CheckBox>(R.id.check_all).setChecked(true)
                setItemCheckBox(true)
            } else {
                view!!.findViewById<CheckBox>(R.id.check_all).setChecked(false)
                setItemCheckBox(false)
            }
        }
    }

    /**
     * Full reset after a customer change: the list is emptied, paging returns to 1, select-all and
     * the selection are cleared, and page 1 is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCustomer(event: RefreshCustomer) {
        datas?.clear()
        pageIndex = 1
        if (view!!.findViewById<CheckBox>(R.id.check_all).isChecked) {
            view!!.findViewById<CheckBox>(R.id.check_all).setChecked(false)
        }
        setItemCheckBox(false)
        checkPositionlist!!.clear()
        checkeddata!!.clear()
        requestData()
    }

    /**
     * Sticky subscription, so a CustomEven posted before registration is also delivered when
     * initView registers; it triggers the same reset as refreshCustomer.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: CustomEven) {
        datas?.clear()
        pageIndex = 1
        if (view!!.findViewById<CheckBox>(R.id.check_all).isChecked) {
            view!!.findViewById<CheckBox>(R.id.check_all).setChecked(false)
        }
        setItemCheckBox(false)
        checkPositionlist!!.clear()
        checkeddata!!.clear()
        requestData()
    }

    /**
     * The loading view appears only for page 1 with an empty list, so a pull-to-refresh keeps
     * existing rows visible. The response arrives in dataObserver, and failures arrive in
     * showError.
     */
    fun requestData() {
        if (pageIndex == 1 && ((datas != null) && datas!!.size === 0)) {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).showLoading()
        }
        if (general != null) {
            general!!.pageIndex = pageIndex
        }
        mViewModel!!.getgenerallist(general)
    }

    override fun dataObserver() {
        val requestData = registerObserver(
                GenerallistBen::class.java
        )
        requestData.observe(
                this
        ) { ben ->
            if (pageIndex == 1) {
                view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).listView.scrollToPosition(
                    0
                )
                if (datas != null) {
                    datas!!.clear()
                }
            }
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).showView()
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).setBackgroundColor(0)
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).onRefreshComplete()
            // The total is stored before setClickNum so the label shows the new denominator.
            customInfoCount = ben?.customInfoCount
            setClickNum(checkeddata!!.size)
            if (!RxDataTool.isNullString(ben?.adviserName)) {
                view!!.findViewById<RelativeLayout>(R.id.relative_title).visibility = View.VISIBLE
            }
            view!!.findViewById<TextView>(R.id.tv_generalCounts).text = ben?.adviserName.toString()
            // Rows are added and the bottom action bar is shown only when the response carries
            // rows.
            if (ben?.customInfoList?.size!! > 0) {
                view!!.findViewById<RelativeLayout>(R.id.relative_bottom).visibility = View.VISIBLE
                if (pageIndex == 1 && datas != null) {
                    datas!!.clear()
                }
                if (datas != null) {
                    datas!!.addAll(ben!!.customInfoList)
                }
                adapter?.adaperNotifyDataSetChanged()
            }
            // Newly loaded rows are unselected, so a ticked select-all box no longer matches and
            // is cleared. The selected lists themselves are kept.
            if (view!!.findViewById<CheckBox>(R.id.check_all).isChecked && ben?.customInfoList!!.size > 0) {
                view!!.findViewById<CheckBox>(R.id.check_all).setChecked(false)
            }
            // If datas is still empty after the response, pageIndex is stepped back, the empty
            // view is shown and the action bar is hidden; for example, an empty page 1 leaves
            // pageIndex at 0.
            if (datas != null && datas!!.size === 0) {
                pageIndex--
                view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).showEmpty()
                view!!.findViewById<RelativeLayout>(R.id.relative_bottom).visibility = View.GONE
            }
        }
        // Each sort-rules response builds a new popup anchored under the header, preselecting
        // positionCk.
        val sort = registerObservers(
                SortrulesBen::class.java
        )
        sort.observe(
                this
        ) { vo ->
            val changeOrderPop: ChangeOrderPop =
                object : ChangeOrderPop(thisActivity, vo?.data, positionCk) {
                    // Choosing an option stores its index and sort value, then reloads from page 1
                    // with an empty list and no selection.
                    override fun changeeOrder(position: Int, optionValue: String?) {
                        dismiss()
                        positionCk = position
                        if (general != null) {
                            general!!.sort = optionValue
                        }
                        pageIndex = 1
                        if (datas != null) {
                            datas!!.clear()
                        }
                        setItemCheckBox(false)
                        requestData()
                    }
                }
            changeOrderPop.show(view?.findViewById(R.id.layout_header_custom))
        }
    }

    /**
     * True selects every loaded row, so 3 rows give positions [0, 1, 2] and all 3 beans. False
     * clears both lists. Either way the rows redraw and the count label updates.
     */
    fun setItemCheckBox(isCheck: Boolean) {
        if (isCheck) {
            if (checkeddata!!.size > 0) {
                checkeddata!!.clear()
            }
            if (checkPositionlist!!.size > 0) {
                checkPositionlist!!.clear()
            }
            var i = 0
            val len = datas!!.size
            while (i < len) {
                val bean = datas!![i]
                checkeddata!!.add(bean)
                checkPositionlist!!.add(i)
                i++
            }
            adapter?.adaperNotifyDataSetChanged()
        } else {
            checkeddata!!.clear()
            checkPositionlist!!.clear()
            adapter?.adaperNotifyDataSetChanged()
        }
        setClickNum(checkeddata!!.size)
    }

    /**
     * Shows the selection as selected over total, for example "2/35" with two rows ticked out of
     * 35 customers.
     */
    fun setClickNum(checked: Int) {
        view!!.findViewById<TextView>(R.id.tv_click_num).text =
            "$checked/$customInfoCount"
    }

    /**
     * The refresh indicator is stopped first. State 1 only shows a toast and keeps the current
     * rows, while any other state replaces the list with the error view and message.
     */
    override fun showError(state: Int, msg: String) {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).onRefreshComplete()

        if (state == 1) {
            toast(msg)
        } else {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_lists).showError(msg)
        }
    }

    /**
     * Only an OK result from the filter screen is applied. The new filter replaces general, the
     * time label shows "全部时间" or "start至end", and the list reloads from page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AttributeInterface.filterRequest && resultCode == Activity.RESULT_OK) {
            general = data?.getSerializableExtra("customFilter") as GeneralParameters
            setItemCheckBox(false)
            if (RxDataTool.isNullString(general?.startTime)) {
                view!!.findViewById<TextView>(R.id.tv_timeShowStrs).setText("全部时间")
            } else {
                view!!.findViewById<TextView>(R.id.tv_timeShowStrs)
                    .setText(general?.startTime + '至' + general?.endTime)
            }
            pageIndex = 1
            if (datas != null) {
                datas!!.clear()
            }
            requestData()
        }
    }

    /**
     * Matches the EventBus registration made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The immersion bar is reapplied each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initImmersionBar()
        }
    }
}
