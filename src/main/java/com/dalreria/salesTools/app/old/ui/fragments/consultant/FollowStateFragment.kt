/*
 * Shows the follow-up history for one customer as a list inside an EmptyLayout, which switches
 * between loading, error, empty and content states. initLoad asks the view model for data using
 * the parent detail fragment's customId. The LiveData observer refills the shared datas list in
 * place and picks the empty or content state. The adapter draws each record from that same list.
 * Later reloads happen only on unhide, after a first result has arrived and the parent has set its
 * refresh flag. Activity results are passed up to the parent.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FollowStateBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FollowStateBean.ProcessStrategyListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.RecyclerGridImageView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxDataTool

class FollowStateFragment : BaseFragment<GuestFileViewModel>() {
    /**
     * Built over the same datas instance, so the observer's in-place clear and addAll followed by
     * notifyDataSetChanged is enough to refresh the rows.
     */
    var adapter: CommonRecyclerAdapter<ProcessStrategyListBean>? = null
    /**
     * Becomes true on the first observed result and stays true; until then onHiddenChanged returns
     * early and never reloads.
     */
    internal var isLad = false
    var datas = ArrayList<ProcessStrategyListBean>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_follow_state
    }

    override fun initView() {
        super.initView()
        // The error view's retry click re-runs initLoad, which shows the loading state again and
        // repeats the request.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setErrorClickListener { view1: View? -> initLoad() }
        initLoad()
        adapter = object : CommonRecyclerAdapter<ProcessStrategyListBean>(thisContext,
                datas,
                R.layout.yjsales_item_follow_state) {
            override fun convert(holder: ViewRecyclerHolder, item: ProcessStrategyListBean?) {
                holder.setText(R.id.tv_follow_state, "跟进方式：" + item!!.followUpType)
                // The visitor count is only shown for follow-up type 3
                if (item.followUpTypeVal == 3) {
                    (holder.getView(R.id.tv_visit_num) as TextView).visibility = View.VISIBLE
                    holder.setText(R.id.tv_visit_num, item.visitorsNumber)
                } else {
                    (holder.getView(R.id.tv_visit_num) as TextView).visibility = View.GONE
                }
                holder.setText(R.id.tv_msg, item.archivesDescript)
                holder.setText(R.id.tv_send_time, item.archivesDescriptTime)
                holder.setText(R.id.tv_send_name, item.agentOperatorName)
                val recyclerView = holder.getView(R.id.recycler) as RecyclerGridImageView
                // imgUrl holds comma-separated URLs, so "a.jpg,b.jpg" becomes two entries; each
                // bind creates a fresh CommImageAdapter on this row's grid.
                if (!RxDataTool.isNullString(item.imgUrl)) {
                    recyclerView.visibility = View.VISIBLE
                    val url = item.imgUrl
                    val urls = url.split(",")
                    val repairDetailAdapter = CommImageAdapter(thisFragment,
                            recyclerView, 3, null, null)
                    repairDetailAdapter.setList(urls)
                } else {
                    recyclerView.visibility = View.GONE
                }
                // Only the first comment in commentList is shown; an empty list hides the whole
                // comment block.
                if (item.commentList.size == 0) {
                    (holder.getView(R.id.layout_sale_comment) as LinearLayout).visibility = View.GONE
                } else {
                    (holder.getView(R.id.layout_sale_comment) as LinearLayout).visibility = View.VISIBLE
                    holder.setText(R.id.tv_saleComment, item.commentList[0].commentContent)
                    holder.setText(R.id.tv_commentTime, item.commentList[0].commentTime)
                }
                // The divider is hidden only on the last row, so with 4 records the row at
                // position 3 hides view_line and positions 0 to 2 show it.
                if (holder.position == datas.size - 1) {
                    holder.getView<View>(R.id.view_line).visibility = View.GONE
                } else {
                    holder.getView<View>(R.id.view_line).visibility = View.VISIBLE
                }
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setAdapter(adapter)
        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // on its own.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).listView.setNestedScrollingEnabled(false)
    }

    override fun dataObserver() {
        mViewModel.loadFollowState.observe(this) { bean: FollowStateBean? ->
            isLad = true
            datas.clear()
            val list = bean?.processStrategyList
            // The list is replaced as a whole, not merged, so a reload never duplicates earlier
            // records.
            datas.addAll(list!!)
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).notifyDataSetChanged()
            // The state is chosen after the adapter has been notified, so a zero-length result
            // shows the empty view rather than a blank list.
            if (datas.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty()
            } else {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showView()
            }
        }
    }

    private fun initLoad() {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
        // The parent must be a GuestFileDetailFragment with a non-null customId; otherwise the
        // cast or the !! throws.
        mViewModel.getFollowState((parentFragment as GuestFileDetailFragment).customId!!)
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!isLad) {
            return
        }
        assert(parentFragment != null)
        // The parent's flag is read and reset on every hide or show. A pending refresh is
        // therefore used up even when the fragment is being hidden, and a reload runs only when it
        // becomes visible with the flag set.
        val isRefresh = (parentFragment as GuestFileDetailFragment).isRefreshFollowState
        (parentFragment as GuestFileDetailFragment).isRefreshFollowState = false
        if (!hidden && isRefresh) {
            initLoad()
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so the parent fragment can react to them too, for example by
        // setting its refresh flag.
        parentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun newInstance(): FollowStateFragment {
            val fragment = FollowStateFragment()
            return fragment
        }
    }
}
