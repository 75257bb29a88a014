/*
 * Shows one ranking table page inside a parent PersonalRankingFragment, picking up to four metric
 * columns per row from the row bean according to wichPage and whichType. initView reads the
 * arguments, wires the parent's tab header sort controls through tableClick, builds the adapter
 * and requests data. Header taps go through checkOrder, which updates sort and order and calls
 * getData, which sends them with the parent's filter and type to the view model. dataObserver
 * takes the result, refills mDatas in place, refreshes the list and redraws the sort icons in
 * mCbList. Several methods cast parentFragment to PersonalRankingFragment and force-unwrap it, so
 * the parent must be of that type.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PersonalRankingDetailBean
import com.renlalio.app.friendscloud.app.mvvm.model.PersonalRankingDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.Utils
import kotlinx.android.synthetic.main.friendscloud_fragment_personalrankingdetail.*
import org.prinolor.android.utils.ForPxTp

class PersonalRankingDetailFragment : BaseFragment<PersonalRankingDetailViewModel>() {
    var mAdapter: CommonRecyclerAdapter<PersonalRankingDetailBean.PageListBean>? = null
    /**
     * Tab index from the arguments; it selects the columns filled in convert (0 to 4) and the
     * header view taken from the parent's tabViewList. Any other value leaves every column empty.
     */
    var wichPage = 0
    /**
     * Sort icons taken from the tab header in tableClick in the order one to four, so list index i
     * belongs to column i + 1.
     */
    var mCbList: MutableList<ImageView> = ArrayList()

    /**
     * Sort code and direction sent with each request; a new sort column always starts at DESC.
     */
    var order = "DESC"
    var sort = 1
    /**
     * Overwritten from the parent's type on every getData call.
     */
    var agentGroupId = -1
    /**
     * The adapter holds this list by reference, so dataObserver clears and refills it instead of
     * replacing it.
     */
    var mDatas: ArrayList<PersonalRankingDetailBean.PageListBean>? = ArrayList()

    var whichType = "0" // 0是人员排行 其他是代理商排行

    /**
     * Column position 1 to 4 whose icon is highlighted, derived from sort in dataObserver.
     */
    private var current = 0

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_personalrankingdetail

    override fun initView() {
        // Arguments are only set by newInstance; if the fragment is built any other way, this
        // force-unwrap throws.
        wichPage = arguments!!.getInt("wichPage")
        whichType = arguments!!.getString("whichType", "0")

        recyclerView.getListView().setNestedScrollingEnabled(true)

        tableClick()

        mAdapter =
            object : CommonRecyclerAdapter<PersonalRankingDetailBean.PageListBean>(context, mDatas,
                R.layout.friendscloud_item_personalranking) {
                // Binds one row. Items start as empty strings, so a column this page does not use
                // shows blank text.
                override fun convert(
                    helper: ViewRecyclerHolder?,
                    pageListBean: PersonalRankingDetailBean.PageListBean?,
                ) {
                    var item1: String? = ""
                    var item2: String? = ""
                    var item3: String? = ""
                    var item4: String? = ""
                    when (wichPage) {
                        0 -> {
                            // Agent ranking on page 0 fills only three columns; tv_four is hidden
                            // below.
                            if ("0" != whichType) {
                                item1 = pageListBean?.getShareTotal()
                                item2 = pageListBean?.getBrowseTotal()
                                item3 = pageListBean?.getVisitorTotal()
                            } else {
                                item1 = pageListBean?.getTotalCallVisit()
                                item2 = pageListBean?.getTotalCallVisitExt()
                                item3 = pageListBean?.getTotalPhoneCheck()
                                item4 = pageListBean?.getTotalCustomArchives()
                            }
                        }
                        1 -> {
                            if ("0" == whichType) {
                                item1 = pageListBean?.getSubSet()
                                item2 = pageListBean?.getSubMoney()
                                item3 = pageListBean?.getContractSet()
                                item4 = pageListBean?.getContractMoney()
                            } else {
                                item1 = pageListBean?.getCanBeArchivedTotal()
                                item2 = pageListBean?.getArchivesTotal()
                                item3 = pageListBean?.getNoArchivedTotal()
                                item4 = pageListBean?.getArchivedRateTotal()
                            }
                        }
                        // Pages 2 and 3 use the same fields for both ranking types.
                        2 -> {
                            item1 = pageListBean?.getSecondFollowRate()
                            item2 = pageListBean?.getCustomIntegrity()
                            item3 = pageListBean?.getScorePercent()
                            item4 = pageListBean?.getTotalNegativeNum()
                        }
                        3 -> {
                            item1 = pageListBean?.getCustomNum()
                            item2 = pageListBean?.getReplyNum()
                            item3 = pageListBean?.getOnlineCustomNum()
                            item4 = pageListBean?.getOnlineReplyNum()
                        }
                        // Page 4 fills only two columns.
                        4 -> {
                            item1 = pageListBean?.getWorkWechatRate()
                            item2 = pageListBean?.getWorkWechatNum()
                        }
                    }

                    if ("0" == whichType) {
                        helper?.setText(R.id.tv_name, pageListBean?.getName())
                    } else {
                        helper?.setText(R.id.tv_name, pageListBean?.getAgentOperatorName())
                    }


                    // Visibility is set again on every bind because holders are recycled; without
                    // the VISIBLE branch, a view hidden for one row could stay hidden in another.
                    if (wichPage == 0 && "0" != whichType) helper?.getView<View>(R.id.tv_four)
                        ?.setVisibility(View.GONE) else helper?.getView<View>(
                        R.id.tv_four)?.setVisibility(View.VISIBLE)
                    // For personnel on page 4, columns three and four are hidden. For agents they
                    // stay visible but show empty text.
                    if ("0" == whichType && wichPage == 4) {
                        helper?.getView<View>(R.id.tv_three)?.setVisibility(View.GONE)
                        helper?.getView<View>(R.id.tv_four)?.setVisibility(View.GONE)
                    }

                    helper?.setText(R.id.tv_one, item1)
                    helper?.setText(R.id.tv_two, item2)
                    helper?.setText(R.id.tv_three, item3)
                    helper?.setText(R.id.tv_four, item4)


                    val ll_item = helper?.getView<LinearLayout>(R.id.ll_item) as LinearLayout
                    // Only the first row gets a 15dp top margin, so the gap above the list appears
                    // once; every row keeps 16dp sides and a 10dp bottom.
                    if (helper != null && helper.getAdapterPosition() == 0) {
                        Utils.setMargins(ll_item, ForPxTp.dip2px(context, 16F),
                            ForPxTp.dip2px(context, 15F),
                            ForPxTp.dip2px(context, 16F),
                            ForPxTp.dip2px(context, 10F))
                    } else {

                        Utils.setMargins(ll_item,
                            ForPxTp.dip2px(context, 16F),
                            0,
                            ForPxTp.dip2px(context, 16F),
                            ForPxTp.dip2px(context, 10F))
                    }
                }
            }
        recyclerView.setAdapter(mAdapter)

        // A retry from the error view passes false, so showLoading is shown again.
        recyclerView.setErrorClickListener { this.getData(false, getParentFilterInfo()) }
        getData(false, getParentFilterInfo())

    }

    private fun tableClick() {
        if (parentFragment!= null) {
            // If the parent has no header view for this tab, no listeners are set and mCbList
            // stays empty, so dataObserver skips the icon loop.
            val view = (parentFragment as PersonalRankingFragment?)!!.mAdapter!!.tabViewList[wichPage]
                ?: return
            val rl_one = view.findViewById<RelativeLayout>(R.id.rl_one)
            val rl_two = view.findViewById<RelativeLayout>(R.id.rl_two)
            val rl_three = view.findViewById<RelativeLayout>(R.id.rl_three)
            val rl_four = view.findViewById<RelativeLayout>(R.id.rl_four)
            val cb_one = view.findViewById<ImageView>(R.id.cb_one)
            val cb_two = view.findViewById<ImageView>(R.id.cb_two)
            val cb_three = view.findViewById<ImageView>(R.id.cb_three)
            val cb_four = view.findViewById<ImageView>(R.id.cb_four)


            mCbList.add(cb_one)
            mCbList.add(cb_two)
            mCbList.add(cb_three)
            mCbList.add(cb_four)

            // Matches the hidden tv_four column for agent ranking on page 0.
            if ("1" == whichType && wichPage == 0) rl_four.setVisibility(View.GONE)
            // For personnel, some columns send special codes: page 2 sends 6 for column one and 5
            // for column three; page 0 sends 5 for column two. dataObserver maps these back to
            // column positions.
            rl_one.setOnClickListener { if (wichPage == 2 && "0" == whichType) checkOrder(6) else checkOrder(1) }
            rl_two.setOnClickListener { if (wichPage == 0 && "0" == whichType) checkOrder(5) else checkOrder(2) }
            rl_three.setOnClickListener { if (wichPage == 2 && "0" == whichType) checkOrder(5) else checkOrder(3) }
            rl_four.setOnClickListener { checkOrder(4) }

        }
    }

    /**
     * Taps are ignored while loading. For example, with sort 2 DESC, tapping column 2 gives ASC,
     * and tapping column 3 gives sort 3 DESC.
     */
    private fun checkOrder(index: Int) {
        if (isLoading) {
            return
        }
        if (this.sort != index) {
            this.sort = index
            this.order = "DESC"
        } else {
            this.order = if ("DESC" == this.order) "ASC" else "DESC"
        }
        // Passing true skips showLoading, so the current rows stay visible while the view model
        // runs with the progress flag set.
        getData(true, getParentFilterInfo())
    }

    override fun reset() {
        // Sets isLoading first, so header taps are ignored until the observer clears the flag.
        isLoading = true
        getData(false, getParentFilterInfo())
    }

    override fun showError(state: Int, msg: String) {
        isInit = true
        // isLoading stays true after an error, so header taps do nothing until a later result
        // arrives; the error view's click listener triggers the reload.
        isLoading = true
        recyclerView.showError(msg)
    }


    fun getData(isShowProgress: Boolean, filterInfo: FilterInfo) {
        if (!isShowProgress) {
            recyclerView.showLoading()
        }
        agentGroupId = (parentFragment as PersonalRankingFragment?)!!.type
        // For personnel on page 2, sort is forced to 6 (the column one code) until the first
        // result sets isInit; after that the user's choice is kept.
        if (wichPage == 2 && "0" == whichType && !isInit) sort = 6
        mViewModel!!.getDetailData(filterInfo,
            isShowProgress,
            sort,
            order,
            agentGroupId,
            wichPage,
            whichType)
    }

    private fun getParentFilterInfo(): FilterInfo {
        var filtrateInfo: FilterInfo
        if (parentFragment!= null) {
            // Uses the parent's current filter, so each request follows the filter set there; with
            // no parent, an empty FilterInfo is used.
            filtrateInfo = (parentFragment as PersonalRankingFragment?)!!.filtrateInfo
        } else {
            filtrateInfo = FilterInfo()
        }
        return filtrateInfo
    }

    override fun dataObserver() {
        mViewModel!!.getMutableLiveData()
            .observe(this, androidx.lifecycle.Observer { bean ->
                if (bean != null) {
                    isInit = true
                    isLoading = false
                    // Personnel ranking reads pageList and agent ranking reads operatorRank; the
                    // same list is copied into mDatas below.
                    if ("0" == whichType) {
                        if (bean.getPageList().size == 0) {
                            recyclerView.showEmpty()
                        } else {
                            recyclerView.showView()
                        }
                    } else {
                        if (bean.getOperatorRank().size == 0) {
                            recyclerView.showEmpty()
                        } else {
                            recyclerView.showView()
                        }
                    }
                    if (mDatas != null) {
                        mDatas!!.clear()
                        mDatas!!.addAll(if ("0" == whichType) bean.getPageList() else bean.getOperatorRank())
                    }

                    // The order can change after a re-sort, so the list jumps back to the top.
                    recyclerView.getListView().scrollToPosition(0)
                    mAdapter!!.adaperNotifyDataSetChanged()

                    // Turns special codes back into column positions. For personnel page 0, sort 5
                    // gives 2. For personnel page 2, sort 5 gives 3 and sort 6 gives 1. Otherwise
                    // current equals sort.
                    current = if (wichPage == 0 && "0" == whichType) if (sort == 5) 2 else sort
                    else if (wichPage == 2 && "0" == whichType) if (sort == 5) 3 else if (sort == 6) 1 else sort
                    else sort

                    if (mCbList.size > 0) {
                        // The current column gets the right icon for DESC or the left icon for
                        // ASC; all other columns get the neutral icon.
                        for (i in 0 .. mCbList.size-1) {
                            if (current -1== i) {
                                if ("DESC" == order) {
                                    mCbList[i].setImageResource(R.mipmap.friendscloud_ic_right_switch)
                                }else{
                                    mCbList[i].setImageResource(R.mipmap.friendscloud_ic_left_switch)
                                }
                            } else {
                                mCbList[i].setImageResource(R.mipmap.friendscloud_ic_none_filter)
                            }
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * Builds the fragment with the two arguments that initView reads; it is the only shown
         * place that sets them.
         */
        fun newInstance(wichPage: Int, whichType: String): PersonalRankingDetailFragment {
            val fragment = PersonalRankingDetailFragment()
            val args = Bundle()
            args.putInt("wichPage", wichPage)
            args.putString("whichType", whichType)
            fragment.arguments = args
            return fragment
        }
    }
}
