/*
 * Shows a screen of reminder rows, each with a message line and a count badge, filled from the
 * single MsgDataWrap that the view model's getMsgData request feeds back. initView must run first:
 * it sets isInit, wires the EmptyLayout retry, does the first load with the loading overlay and
 * registers the row clicks. Later loads from visibility changes or onResume skip the overlay.
 * dataObserver pushes each non-null section into its row, showing counts above 99 as "99+" and
 * hiding zero badges. onClick opens a separate screen for each row, and showError ends refreshing
 * and shows the error view only for state 1.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MsgDataWrap
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.MsgRemindModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.call.CallRemindFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout

class MessageRemindFragment : BaseFragment<MsgRemindModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_message_remind
    }


    override fun initView() {

        // Set before any fetch so that setUserVisibleHint and onResume refetch only after this
        // point; before initView the fragment may have no view, and requireView would then throw
        // IllegalStateException.
        isInit = true

        // Retry passes true so the loading overlay replaces the error view while the request runs
        // again.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            fetchData(true)
        }

        fetchData(true)

        // Every id registered here has a matching branch in onClick, so a new row needs both an
        // entry here and a branch there.
        setOnClickListener(
            R.id.rl_remind,
            R.id.rlayout_new_client,
            R.id.rlayout_secretary,
            R.id.rl_pending_appoint_customer,
            R.id.rlayout_manger,
            R.id.rl_lose_customer,
            R.id.rl_deal,
            R.id.rl_online_transaction,
            R.id.rl_signing,
            R.id.rl_reservation,
            R.id.rl_phoneCallRemind,
        )
    }


    /**
     * Paging containers can call this before the view exists, hence the isInit guard; false keeps
     * the current rows on screen instead of covering them with the loading overlay.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInit && isVisibleToUser) {
            fetchData(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // userVisibleHint stops pages that are resumed but not shown from refetching; the visible
        // page reloads its counts each time it resumes, for example after coming back to this
        // screen.
        if (isInit && userVisibleHint) {
            fetchData(false)
        }
    }

    /**
     * Only triggers the request; rows are filled by the MsgDataWrap observer in dataObserver, not
     * here. true is used for the first load and retries, false for quiet refreshes.
     */
    fun fetchData(isEmptyShowLoading: Boolean) {
        if (isEmptyShowLoading) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        }
        mViewModel.getMsgData()
    }

    override fun dataObserver() {
        super.dataObserver()

        // Observed with the fragment as lifecycle owner. Every field below is read with ?., so a
        // null wrapper leaves every section null and only runs the unconditional steps: rl_deal
        // hidden, overlay dismissed and the phone call row hidden.
        registerObserver(MsgDataWrap::class.java).observe(this) {
            val yjBean = it?.secretary
            val comment = it?.managerComment
            val newGuest = it?.newGuest
            val loseCustom = it?.lostCustom
            val onlineTradeRemind = it?.onlineTradeRemind
            val ownRemind = it?.ownRemind
            val bookingRoomRemind = it?.bookingRoomRemind
            val customerComment = it?.customerComment

            // The null-safe "1" == comparison hides the row when adviserFlag is null or any value
            // other than "1"; the same test gates filling its texts further down.
            requireView().findViewById<RelativeLayout>(R.id.rl_deal).visibility =
                if ("1" == it?.adviserFlag) View.VISIBLE else View.GONE
            val adviseRemind = it?.adviseRemind

            // Runs before any row is filled, so the overlay is dismissed even when every section
            // is null.
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()

            // Badge rule shared by every section: 150 shows "99+", 42 shows "42", 0 hides the
            // badge. A null section leaves that row's earlier text and badge untouched.
            if (yjBean != null) {
                requireView().findViewById<TextView>(R.id.tv_renlalio_msg).text = yjBean.content
                requireView().findViewById<TextView>(R.id.tv_renlalio_num)
                    .text = if (yjBean.number > 99) "99+" else yjBean.number.toString()
                requireView().findViewById<TextView>(R.id.tv_renlalio_num).visibility =
                    if (yjBean.number == 0) View.GONE else View.VISIBLE
            }
            if (newGuest != null) {
                requireView().findViewById<TextView>(R.id.tv_not_finish_files).text =
                    newGuest.content
                requireView().findViewById<TextView>(R.id.tv_not_finish_files_num)
                    .text = if (newGuest.number > 99) "99+" else newGuest.number.toString()
                requireView().findViewById<TextView>(R.id.tv_not_finish_files_num).visibility =
                    if (newGuest.number == 0) View.GONE else View.VISIBLE
            }

            if (loseCustom != null) {
                requireView().findViewById<TextView>(R.id.tv_not_timely_files_msg).text =
                    loseCustom.content
                requireView().findViewById<TextView>(R.id.tv_not_timely_files_num)
                    .text = if (loseCustom.number > 99) "99+" else loseCustom.number.toString()
                requireView().findViewById<TextView>(R.id.tv_not_timely_files_num).visibility =
                    if (loseCustom.number == 0) View.GONE else View.VISIBLE
            }

            //线上交易提醒
            if (onlineTradeRemind != null) {
                // The row becomes visible whenever this section is present; nothing in this
                // observer sets it back to GONE.
                requireView().findViewById<RelativeLayout>(R.id.rl_online_transaction).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_iv_online_transaction_msg).text =
                    onlineTradeRemind.content
                requireView().findViewById<TextView>(R.id.tv_online_transaction_num)
                    .text =
                    if (onlineTradeRemind.number > 99) "99+" else onlineTradeRemind.number.toString()
                requireView().findViewById<TextView>(R.id.tv_online_transaction_num).visibility =
                    if (onlineTradeRemind.number == 0) View.GONE else View.VISIBLE
            }

            //经理点评
            if (comment != null) {
                requireView().findViewById<TextView>(R.id.tv_manger_msg).text = comment.content
                requireView().findViewById<TextView>(R.id.tv_manger_num)
                    .text = if (comment.number > 99) "99+" else comment.number.toString()
                requireView().findViewById<TextView>(R.id.tv_manger_num).visibility =
                    if (comment.number == 0) View.GONE else View.VISIBLE
            }

            //客户点评
            if (customerComment != null) {
                requireView().findViewById<TextView>(R.id.tv_pending_appoint_customer_msg).text =
                    customerComment.content
                requireView().findViewById<TextView>(R.id.tv_pending_appoint_customer_num)
                    .text =
                    if (customerComment.number > 99) "99+" else customerComment.number.toString()
                requireView().findViewById<TextView>(R.id.tv_pending_appoint_customer_num).visibility =
                    if (customerComment.number == 0) View.GONE else View.VISIBLE
            }
            if (ownRemind != null) {
                requireView().findViewById<TextView>(R.id.tv_remind_msg).text = ownRemind.content
                requireView().findViewById<TextView>(R.id.tv_remind_num)
                    .text = if (ownRemind.number > 99) "99+" else ownRemind.number.toString()
                requireView().findViewById<TextView>(R.id.tv_remind_num).visibility =
                    if (ownRemind.number == 0) View.GONE else View.VISIBLE
            }
            //预约看房
            if (bookingRoomRemind != null) {
                requireView().findViewById<TextView>(R.id.tv_reservation_msg).text =
                    bookingRoomRemind.content
                requireView().findViewById<TextView>(R.id.tv_reservation_num).text =
                    if (bookingRoomRemind.number > 99) "99+" else bookingRoomRemind.number.toString()
                requireView().findViewById<TextView>(R.id.tv_reservation_num).visibility =
                    if (bookingRoomRemind.number == 0) View.GONE else View.VISIBLE
            }
            //成交
            if ("1" == it?.adviserFlag && adviseRemind != null) {
                requireView().findViewById<TextView>(R.id.tv_deal_msg).text = adviseRemind.content
                requireView().findViewById<TextView>(R.id.tv_deal_num).text =
                    if (adviseRemind.number > 99) "99+" else adviseRemind.number.toString()
                requireView().findViewById<TextView>(R.id.tv_deal_num).visibility =
                    if (adviseRemind.number == 0) View.GONE else View.VISIBLE
            }
            //电话软提醒
            requireView().findViewById<RelativeLayout>(R.id.rl_phoneCallRemind).visibility =
                View.GONE
            // The row was just reset to GONE, so on every update it shows only when
            // phoneCallRemind is present and hides again when it is missing.
            if (it?.phoneCallRemind != null) {
                requireView().findViewById<RelativeLayout>(R.id.rl_phoneCallRemind).visibility =
                    View.VISIBLE
                // Copied into a local so the compiler can treat it as non-null after the check,
                // which it cannot do for a property read through another object.
                val phoneCallRemindMode = it.phoneCallRemind
                if (phoneCallRemindMode != null) {
                    requireView().findViewById<TextView>(R.id.tv_phoneCallRemind_msg).text =
                        phoneCallRemindMode.content
                    requireView().findViewById<TextView>(R.id.tv_phoneCallRemind_num).text =
                        if (phoneCallRemindMode.number > 99) "99+" else phoneCallRemindMode.number.toString()
                    requireView().findViewById<TextView>(R.id.tv_phoneCallRemind_num).visibility =
                        if (phoneCallRemindMode.number == 0) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Only the secretary row passes arguments (role = 1); every other screen opens with a null
     * Bundle. Ids with no branch do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlayout_secretary -> //小秘书
                startActivityToFragment(SecretaryFragment::class.java, Bundle().apply { putInt("role", 1) })

            R.id.rlayout_manger -> //经理点评
                startActivityToFragment(CommentAlertFragment::class.java, null)

            R.id.rl_lose_customer ->
                startActivityToFragment(LossCustomerWrapFragment::class.java, null)

            R.id.rl_online_transaction ->     //线上交易提醒
                startActivityToFragment(OnlineTransactionRemindFragment::class.java, null)

            R.id.rl_remind -> //个人提醒
                startActivityToFragment(RemindMsgFragment::class.java, null)

            R.id.rl_pending_appoint_customer -> //客户点评
                startActivityToFragment(ClientQeustionFragment::class.java, null)

            R.id.rlayout_new_client -> //新客
                startActivityToFragment(NewCustomersFragment::class.java, null)
            R.id.rl_deal ->     //成交
                startActivityToFragment(AdviseRemindFragment::class.java, null)
            R.id.rl_reservation -> //预约看房
                startActivityToFragment(ReservationRemindFragment::class.java, null)
            R.id.rl_signing -> //逾期签约
                startActivityToFragment(OverdueContractFragment::class.java, null)

            R.id.rl_phoneCallRemind ->     //电话软提醒
                startActivityToFragment(CallRemindFragment::class.java, null)
        }
    }

    /**
     * onRefreshComplete runs for every state; only state 1 swaps in the error view with its retry,
     * and other states keep whatever is on screen.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).onRefreshComplete()
        if (state == 1) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
        }
    }

    /**
     * Always returns false, so this fragment does no back handling of its own.
     */
    override fun onBackPressedSupport(): Boolean {
        return false
    }
}
