/*
 * Shows a building's share statistics and the list of members who read the share. Tapping a member
 * row expands it to show that member's read entries, which are fetched on demand. initView builds
 * the member adapter and starts loading, and the ShareRecordBean observer fills the header,
 * replaces the member list and resets the row helpers. A row click records its position in
 * checkIndex and asks the view model for that member's list, and the String observer later expands
 * whichever row checkIndex names at that moment. mHeplerList and checkIndex are the state shared
 * by the bind code, the click handler and both observers.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShareRecordBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShareRecordHelperBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ShareRecordViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.NestRecyclerView
import com.renlalio.lib_timim.tim.widget.RoundImageView
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class ShareRecordFragment : BaseFragment<ShareRecordViewModel>() {
    private var mAdapter: CommonRecyclerAdapter<ShareRecordBean.MemberListBean>? = null
    private var mListAdapter: CommonRecyclerAdapter<String>? = null
    private var mDataList: MutableList<ShareRecordBean.MemberListBean> = arrayListOf()
    /**
     * Replaced with a fresh list on every String result, so each inner adapter built there holds
     * its own data.
     */
    var mListDataList: MutableList<String> = arrayListOf()
    // Per-row views used to expand and collapse a member's read list
    private var mHeplerList: MutableList<ShareRecordHelperBean> = arrayListOf()

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_sharerecord

    /**
     * Position of the row clicked most recently. The String observer expands this row, so a second
     * click before the first result arrives sends that result to the newer row.
     */
    private var checkIndex = 0
    override fun initView() {
        mAdapter = object : CommonRecyclerAdapter<ShareRecordBean.MemberListBean>(getThisContext(), mDataList, R.layout.yjsales_item_sharerecord) {
            override fun convert(helper: ViewRecyclerHolder?, item: ShareRecordBean.MemberListBean?) {
                var view = helper!!.getView<RoundImageView>(R.id.ivHeadImg)
                var recyclerView = helper.getView<NestRecyclerView>(R.id.mRecyclerView)
                var mImageView = helper.getView<ImageView>(R.id.image_arrow)
                var lineLast = helper.getView<View>(R.id.line_last)
                var line = helper.getView<View>(R.id.line)
                var llPhone = helper.getView<LinearLayout>(R.id.ll_phone)
                var phone = helper.getView<ImageView>(R.id.image_phone)
                ImageLoaderManager.loadImage(item?.headimgurl, view)
                helper.setText(R.id.tv_name, item?.nickName)
                helper.setText(R.id.tv_readtotal, item?.readTotal)
                helper.setText(R.id.tv_lastTime, item?.lastTime)
                helper.setText(R.id.tv_phone, item?.memberTel)
                // Only an empty string hides the phone row; a null number still shows it.
                llPhone.visibility = if ("" == item?.memberTel) View.GONE else View.VISIBLE
                // The separator is dropped under the last row: with 3 members, positions 0 and 1
                // show it and position 2 does not.
                line.visibility = if (helper.adapterPosition != mDataList.size - 1) View.VISIBLE else View.GONE
                // Entries are kept at the row's adapter position, so the click handler and the
                // String observer find row n's views at index n.
                val helperBean = ShareRecordHelperBean(recyclerView, lineLast, mImageView, false, line)
                // Pads the list so the index exists. Binding position 5 while the list holds 2
                // entries adds copies at 2 to 5, and the entries at 2 to 4 are overwritten when
                // those rows bind.
                while (mHeplerList.size <= helper.adapterPosition) mHeplerList.add(helperBean)
                mHeplerList[helper.adapterPosition] = helperBean
                phone.setOnClickListener {
                    StatusBarHeightUtils.callPhone(getThisContext(), item?.memberTel)
                }
                // Collapsed rows load their read list; expanded rows collapse
                helper.convertView.setOnClickListener {
                    checkIndex = helper.adapterPosition
                    if (!mHeplerList[checkIndex].isOpen) {
                        // Expansion waits for the String observer to deliver the list; a null
                        // unionid throws here.
                        mViewModel.fetchListData(item?.unionid!!)
                    } else {
                        mHeplerList[checkIndex].isOpen = false
                        mHeplerList[checkIndex].recyclerView.visibility = View.GONE
                        mHeplerList[checkIndex].lineView.visibility = View.GONE
                        // Collapsing restores the separator only for rows that are not last,
                        // matching the rule used at bind time.
                        mHeplerList[checkIndex].line.visibility = if (helper.adapterPosition == mDataList.size - 1) View.GONE else View.VISIBLE
                        mHeplerList[checkIndex].mImageView.setImageResource(R.mipmap.yjsales_arrow_down)
                    }
                }

            }
        }
        // EmptyLayout hosts the adapter and switches between loading, empty, content and error
        // states; its error click reruns fetchData.
        requireView().findViewById<EmptyLayout>(R.id.recyclerView).setAdapter(mAdapter)
        requireView().findViewById<EmptyLayout>(R.id.recyclerView).setErrorClickListener {
            fetchData()
        }
        fetchData()
    }

    private fun fetchData() {
        // Loading stays visible until the ShareRecordBean observer shows empty or content, or
        // showError with state 1 shows the error view.
        requireView().findViewById<EmptyLayout>(R.id.recyclerView).showLoading()
        mViewModel.fetchData()
    }

    override fun dataObserver() {
        registerObserver(ShareRecordBean::class.java).observe(this, Observer {
            requireView().findViewById<TextView>(R.id.tv_buildingname).text = it?.getBuildingName()
            requireView().findViewById<TextView>(R.id.tv_lastUpdate).text = it?.getLastUpdate()
            FormatScaleNumUtil.setNumberToTextView(it?.getShareTotal(), true, requireView().findViewById(R.id.tv_shareTotal), requireView().findViewById(R.id.tv_shareTotal_unit), "分享次数 ")
            FormatScaleNumUtil.setNumberToTextView(it?.getReadTotal(), true, requireView().findViewById(R.id.tv_readTotal), requireView().findViewById(R.id.tv_readTotal_unit), "浏览次数 ")
            mDataList.clear()
            // A null bean or a null member list throws here.
            mDataList.addAll(it?.getMemberList()!!)
            if (mDataList.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.recyclerView).showEmpty()
            } else {
                requireView().findViewById<EmptyLayout>(R.id.recyclerView).showView()
            }
            // Old helpers point at the row views of the previous data, so the list is emptied and
            // refilled as rows bind again after the notify.
            mHeplerList.clear()
            mAdapter!!.adaperNotifyDataSetChanged()
        })

        // it.data holds the read entries for the row at checkIndex; a null value or null data
        // throws.
        registerObservers(String::class.java).observe(this, Observer {
            mListDataList = arrayListOf()
            // A new adapter is built for each result and attached only to the expanding row, so
            // rows expanded earlier keep their own lists.
            mListAdapter = object : CommonRecyclerAdapter<String>(getThisContext(), mListDataList, R.layout.yjsales_item_sharerecord_list) {
                override fun convert(helper: ViewRecyclerHolder?, item: String?) {
                    helper!!.setText(R.id.tv_time, item)
                    helper.getView<View>(R.id.line_last).visibility
                    helper.adapterPosition
                }
            }
            mListDataList.clear()
            mListDataList.addAll(it?.data!!)
            mListAdapter!!.adaperNotifyDataSetChanged()
            // Expanding shows the separator even on the last row, unlike the bind and collapse
            // rules.
            mHeplerList[checkIndex].isOpen = true
            mHeplerList[checkIndex].lineView.visibility = View.VISIBLE
            mHeplerList[checkIndex].mImageView.setImageResource(R.mipmap.yjsales_arrow_up)
            mHeplerList[checkIndex].recyclerView.visibility = View.VISIBLE
            mHeplerList[checkIndex].line.visibility = View.VISIBLE
            mHeplerList[checkIndex].recyclerView.adapter = mListAdapter
        })
    }

    override fun showError(state: Int, msg: String) {
        // For state 1, all four header fields show "--" and the list shows the error view, whose
        // click retries. Any other state only shows a toast and keeps the current content.
        if (state == 1) {
            requireView().findViewById<TextView>(R.id.tv_buildingname).text = "--"
            requireView().findViewById<TextView>(R.id.tv_lastUpdate).text = "--"
            requireView().findViewById<TextView>(R.id.tv_shareTotal).text = "--"
            requireView().findViewById<TextView>(R.id.tv_readTotal).text = "--"
            requireView().findViewById<EmptyLayout>(R.id.recyclerView).showError(msg)
        } else {
            toastError(msg)
        }
    }

    override fun setTitle(): String = "获客记录"

    override fun isStatusBarDarkFont(): Boolean = false
}
