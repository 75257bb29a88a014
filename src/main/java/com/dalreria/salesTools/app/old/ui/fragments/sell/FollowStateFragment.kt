/*
 * Shows a customer's follow-up records and lets the user reply to one of them. It must be hosted
 * inside a GuestFileDetailFragment, because every request uses that parent's customId. initLoad
 * asks the view model for records, and the loadFollowState observer refills datas and switches the
 * list between its empty and content states. Tapping a row's comment button stores that row's ext
 * id and opens the keyboard on et_desc. The send button then posts the text with that id, and the
 * loadComment observer clears the input and reloads the list.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FollowStateBean.ProcessStrategyListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.RecyclerGridImageView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.yjsales_fragment_follow_state.*

import org.prinolor.android.utils.RxDataTool

class FollowStateFragment : BaseFragment<GuestFileViewModel>() {

    /**
     * Bound to datas itself, so the observer changes the same list in place rather than handing
     * the adapter a new one.
     */
    var adapter: CommonRecyclerAdapter<ProcessStrategyListBean>? = null
    internal var imm: InputMethodManager? = null
    /**
     * Becomes true on the first list result. Until then onHiddenChanged ignores visibility
     * changes.
     */
    internal var isLad = false
    var datas = ArrayList<ProcessStrategyListBean>()
    /**
     * Written by a row's comment click and read by the send button. It stays empty until some row
     * has been tapped, and send passes it unchanged.
     */
    private var sellCustomArchivesExtId = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_follow_state
    }

    override fun initView() {
        super.initView()
        // Retrying from the error state repeats the same loading request.
        emptylayout_list.setErrorClickListener { _ -> initLoad() }
        initLoad()
        initListener()
        adapter = object : CommonRecyclerAdapter<ProcessStrategyListBean>(thisContext, datas, R.layout.yjsales_item_follow_state) {
            override fun convert(holder: ViewRecyclerHolder, item: ProcessStrategyListBean?) {
                holder!!.setText(R.id.tv_follow_state, "跟进方式：" + item!!.followUpType)
                // Only rows with followUpTypeVal 3 show the visitor count. Rows with any other
                // value hide that view, so a recycled row never keeps a stale count.
                if (item!!.followUpTypeVal == 3) {
                    holder!!.getView<TextView>(R.id.tv_visit_num).visibility = View.VISIBLE
                    holder!!.setText(R.id.tv_visit_num, item!!.visitorsNumber)
                } else {
                    holder!!.getView<TextView>(R.id.tv_visit_num).visibility = View.GONE
                }
                holder!!.setText(R.id.tv_msg, item!!.archivesDescript)
                holder!!.setText(R.id.tv_send_time, item!!.archivesDescriptTime)
                holder!!.setText(R.id.tv_send_name, item!!.agentOperatorName)
                //判断是否有商务评价
                if (item.commentList.size == 0) {
                    holder!!.getView<LinearLayout>(R.id.layout_sale_comment).visibility = View.GONE
                    holder!!.getView<TextView>(R.id.tv_comment).visibility = View.VISIBLE
                } else {
                    holder!!.getView<LinearLayout>(R.id.layout_sale_comment).visibility = View.VISIBLE
                    holder!!.setText(R.id.tv_saleComment, item!!.commentList[0].commentContent)
                    holder!!.setText(R.id.tv_commentTime, item!!.commentList[0].commentTime)
                    holder!!.getView<TextView>(R.id.tv_comment).visibility = View.GONE
                }
                //判断是否有图片
                val view = holder!!.getView<RecyclerGridImageView>(R.id.recycler)
                if (!RxDataTool.isNullString(item!!.imgUrl)) {
                    view.visibility = View.VISIBLE
                    // Splits the comma-joined URLs, so "a.jpg,b.jpg" yields two entries for a new
                    // CommImageAdapter bound to this row's grid.
                    val imgUrl = item!!.imgUrl.split(",")
                    CommImageAdapter(thisFragment, view as RecyclerView, 3, null, null).setList(imgUrl)
                } else {
                    view.visibility = View.GONE
                }
                // Hides the divider under the last row by comparing the holder position with
                // datas.size.
                if (holder.layoutPosition == datas.size - 1) {
                    holder.getView<View>(R.id.view_line).visibility = View.GONE
                } else {
                    holder.getView<View>(R.id.view_line).visibility = View.VISIBLE
                }
                holder.getView<TextView>(R.id.tv_comment).setOnClickListener { v ->
                    sellCustomArchivesExtId = item!!.sellCustomArchivesExtId
                    this@FollowStateFragment.view!!.findViewById<EditText>(R.id.et_desc).requestFocus()
                    imm = thisActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.showSoftInput(this@FollowStateFragment.view?.findViewById<EditText>(R.id.et_desc), InputMethodManager.SHOW_FORCED)
                }

            }
        }
        emptylayout_list.setAdapter(adapter)
    }

    override fun dataObserver() {
        mViewModel.loadFollowState.observe(this, Observer { t ->
            isLad = true
            datas.clear()
            // Throws a NullPointerException if the result or its processStrategyList is null. A
            // valid empty list leads to the empty state below.
            datas.addAll(t?.processStrategyList!!)
            emptylayout_list.notifyDataSetChanged()
            if (datas.size == 0) {
                emptylayout_list.showEmpty()
            } else {
                emptylayout_list.showView()
            }
        })
        // After a comment is posted, clearing the input and refetching makes the new comment
        // appear. Unlike initLoad, this path does not show the loading state first.
        mViewModel.loadComment.observe(this, Observer { t ->
            toastSuccess(t?.msg)
            view!!.findViewById<EditText>(R.id.et_desc).setText("")
            mViewModel!!.getFollowState((parentFragment as GuestFileDetailFragment)!!.customId)
        })
    }

    private fun initLoad() {
        // The result arrives later, through the loadFollowState observer or through showError.
        emptylayout_list.showLoading()
        mViewModel!!.getFollowState((parentFragment as GuestFileDetailFragment)!!.customId)
    }

    override fun showError(state: Int, msg: String) {
        // Shows the message in the list's error state, whose click retries through initLoad.
        emptylayout_list.showError(msg)
    }

    /**
     * 该方法只会在Fragment显示或者隐藏的时候调用
     * hidden:false，表示当前Fragment显示
     * hidden:true，表示当前Fragment隐藏
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!isLad) return
        assert(parentFragment != null)
        // The parent's refresh flag is read and cleared on every change after the first load, even
        // when hiding. The list reloads only when this fragment becomes visible while the flag was
        // set.
        val refreshFollowState = (parentFragment as GuestFileDetailFragment)!!.isRefreshFollowState
        (parentFragment as GuestFileDetailFragment)!!.isRefreshFollowState = false
        if (!hidden && refreshFollowState) {
            initLoad()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val parentFragment = parentFragment
        // Passes every result on to the parent fragment, which receives it in addition to this
        // fragment's own handling.
        parentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    private fun initListener() {
        // Runs on every layout pass and treats a gap of 300 px or more below the visible frame as
        // an open keyboard. For example, with a 1920 px screen and a visible bottom of 1100, the
        // gap is 820, so the edit bar shows and the parent's bottom bar hides. With no keyboard
        // the gap is near 0, which reverses both.
        view!!.findViewById<EditText>(R.id.et_desc).viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            //获取当前界面可视部分
            thisActivity!!.window.decorView.getWindowVisibleDisplayFrame(r)

            //获取屏幕的高度
            val screenHeight = thisActivity!!.window.decorView.rootView.height
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            val heightDifference = screenHeight - r.bottom
            if (heightDifference < 300) {
                view!!.findViewById<RelativeLayout>(R.id.rlayout_edit).visibility = View.GONE
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<LinearLayout>(R.id.layout_bottom).visibility = View.VISIBLE
            } else {
                view!!.findViewById<RelativeLayout>(R.id.rlayout_edit).visibility = View.VISIBLE
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<LinearLayout>(R.id.layout_bottom).visibility = View.GONE
            }

        }
        view!!.findViewById<Button>(R.id.btn_send).setOnClickListener { v ->
            if (RxDataTool.isNullString(view!!.findViewById<EditText>(R.id.et_desc).text.toString())) {
                toast("请输点评信息")
                return@setOnClickListener
            }
            // Sends the parent's customId, the last tapped record's ext id and the typed text.
            mViewModel!!.comment((parentFragment as GuestFileDetailFragment)!!.customId,
                    sellCustomArchivesExtId,
                    view!!.findViewById<EditText>(R.id.et_desc).text.toString())
        }
    }

    companion object {
        /**
         * Takes no arguments, since the customer id is read from the parent fragment.
         */
        fun newInstance(): FollowStateFragment {
            return FollowStateFragment()
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
