/*
 * Shows the follow-up records of one customer archive inside a parent GuestFileNewFragment.
 * initView builds a list adapter over the shared datas list, hands it to the EmptyLayout and
 * starts the first load. initLoad asks the view model for records by the parent's
 * sellCustomArchivesId and shows a loading state. The observer set up in dataObserver passes each
 * result to setData, which refills datas and picks the empty or filled look, while showError shows
 * a message whose click runs initLoad again.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.app.widget.adapter.CommImageAdapter
import com.dalreria.app.widget.utils.RecyclerGridImageView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FollowStateBean
import com.renlalio.app.friendscloud.app.mvvm.model.GuestFileNewViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import org.prinolor.android.utils.RxDataTool
import android.view.View

class FollowStateFragment : BaseFragment<GuestFileNewViewModel>() {
    var adapter: CommonRecyclerAdapter<FollowStateBean>? = null

    companion object {
        fun newInstance(): FollowStateFragment {
            return FollowStateFragment()
        }
    }

    var isLad = false
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_follow_state_sale
    }


    /**
     * Backing list for the adapter: setData changes it in place with clear and addAll, so the
     * adapter built over it sees the new records without being recreated.
     */
    var datas: ArrayList<FollowStateBean> = ArrayList()

    override fun initView() {
        // Tapping the error state repeats the same request and loading display.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setErrorClickListener {
            initLoad()
        }
        adapter = object : CommonRecyclerAdapter<FollowStateBean>(
            getThisContext(),
            datas,
            R.layout.friendscloud_item_follow_state
        ) {
            override fun convert(
                holder: ViewRecyclerHolder,
                item: FollowStateBean
            ) {


                holder.setText(R.id.tv_follow_state, "跟进方式：" + item.followUpType)


                // The visitor count is shown only when followUpTypeVal is 3, and it is set GONE in
                // every other case because recycled holders would otherwise keep a previous
                // record's visibility.
                if (item.followUpTypeVal == 3) {
                    (holder.getView(R.id.tv_visit_num) as View).visibility = View.VISIBLE
                    holder.setText(R.id.tv_visit_num, item.visitorsNumber)

                } else {
                    (holder.getView(R.id.tv_visit_num) as View).visibility = View.GONE

                }

                holder.setText(R.id.tv_msg, item.archivesDescript)
                holder.setText(R.id.tv_send_time, item.archivesDescriptTime)
                holder.setText(R.id.tv_send_name, item.agentOperatorName)
                val recyclerView =
                    holder.getView(R.id.recycler) as RecyclerGridImageView
                val mp: List<String>

                //拆分出当前记录的所有图片地址

                if (!RxDataTool.isNullString(item.imgUrl)) {
                    recyclerView.visibility = View.VISIBLE
                    val image: String = item.imgUrl
                    // imgUrl holds comma-separated addresses, so "a.jpg,b.jpg" gives two entries;
                    // split does not trim spaces around them.
                    mp = image.split(",")
                    // A new image adapter is created on every bind and attached to this row's grid
                    // view.
                    val adapter =
                        CommImageAdapter(getThisFragment(), recyclerView, 3, null, null)
                    adapter.setList(mp)
                } else {
                    recyclerView.visibility = View.GONE
                }

                // A nested adapter is built per bind over this record's commentList, labelling
                // each comment's content and showing its time.
                val commonRecyclerAdapterManger = object :
                    CommonRecyclerAdapter<FollowStateBean.CommentListBean>(
                        getThisContext(),
                        item.commentList,
                        R.layout.friendscloud_item_customer_detail_manger
                    ) {
                    override fun convert(
                        helper: ViewRecyclerHolder,
                        commentItem: FollowStateBean.CommentListBean
                    ) {

                        helper.setText(R.id.tv_content_manger, "销售经理评论：" + commentItem.commentContent)
                        helper.setText(R.id.tv_time1, commentItem.commentTime)

                    }


                }
                // Vertical scrolling is turned off so the nested comment list does not scroll on
                // its own inside the outer list.
                val linearLayoutCommentManger = object : LinearLayoutManager(getThisContext()) {
                    override fun canScrollVertically(): Boolean {//禁止滚动

                        return false;
                    }
                }
                val rviewManger =
                    holder.getView(R.id.rview_manager) as RecyclerView
                rviewManger.layoutManager = linearLayoutCommentManger
                rviewManger.setHasFixedSize(true);
                rviewManger.adapter = commonRecyclerAdapterManger
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setAdapter(adapter)
        initLoad()

    }


    private fun initLoad() {
        assert(parentFragment != null)
        // Precondition: the parent must be a GuestFileNewFragment, or this cast throws; the assert
        // above only runs when JVM assertions are enabled.
        mViewModel.getFollowState((parentFragment as GuestFileNewFragment).sellCustomArchivesId)
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showLoading()
    }

    override fun dataObserver() {
        mViewModel.loadFollowState.observe(this, {
            // A null value posted to loadFollowState throws here.
            setData(it!!)
        })
    }

    private fun setData(list: List<FollowStateBean>) {
        isLad = true
        datas.clear()
        datas.addAll(list)
        // The list is refreshed before the size check, so an empty result still clears any rows
        // shown before.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).notifyDataSetChanged()
        if (datas.size == 0) {
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showEmpty()
        } else {
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout)
                .setBackground(resources.getDrawable(R.drawable.friendscloud_shadow_pic))
            requireView().findViewById<View>(R.id.viewBottom).visibility = View.VISIBLE
        }


    }

    override fun showError(state: Int, msg: String) {
        // Only the message is used; state is ignored.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showError(msg)
    }
}
