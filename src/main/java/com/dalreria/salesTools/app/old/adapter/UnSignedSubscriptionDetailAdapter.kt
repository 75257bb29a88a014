/*
 * Shows customer rows for unsigned subscriptions, and each row can open a nested list of reason
 * entries that is loaded only when first needed. convert binds a row, gives it a new reason
 * adapter over an empty list stored in detailMap, and records that adapter, its nested
 * RecyclerView and its arrow image by adapter position. A click on a row either closes an open or
 * non-droppable row, shows reasons already loaded, or asks the view model to fetch them. The
 * fetched data must then go to setReasonData, which writes to currentPosition, so the fetching
 * click has to come before the delivery. isSell chooses the layout block, the fetch call, the id
 * sent and the arrow view.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnSignedSubscriptionDetailBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnSignedSubscriptionReasonBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.UnSignedSubscriptionDetailViewModel
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.widget.CopyPhoneText

/**
 * viewMode is used only to start reason fetches, and issell decides which of the two layout
 * variants is shown and tracked.
 */
class UnSignedSubscriptionDetailAdapter(data: MutableList<UnSignedSubscriptionDetailBean.pageBean>, viewMode: UnSignedSubscriptionDetailViewModel,
                                        issell: Boolean) : BaseQuickAdapter<UnSignedSubscriptionDetailBean.pageBean, BaseViewHolder>(R.layout.yjsales_item_unsignedsubscriptiondetail, data) {
    private lateinit var  mReasonAdapter: UnSignedSubscriptionReasonAdapter
    private val mViewModel = viewMode
    private var isSell = issell
    private val mDataReasonList = ArrayList<UnSignedSubscriptionReasonBean>()

    /**
     * Holds the positions that are currently expanded, and a click on a listed position closes
     * that row.
     */
    private val selectedList = ArrayList<Int>()
    /**
     * Holds the position of the most recent row click, and setReasonData delivers into this row,
     * so a click on another row before data arrives sends the result there.
     */
    private var currentPosition = 0
    private val mAdapterList = ArrayList<UnSignedSubscriptionReasonAdapter>()
    private val mRecyclerViewList = ArrayList<RecyclerView>()
    private val mImageArrowList = ArrayList<ImageView>()

    /**
     * Maps each position to the list behind that row's reason adapter, and a non-empty list means
     * the reasons are already loaded.
     */
    private val detailMap: MutableMap<Int, ArrayList<UnSignedSubscriptionReasonBean>> = java.util.HashMap()

    override fun convert(helper: BaseViewHolder, item: UnSignedSubscriptionDetailBean.pageBean) {
        if (!isSell) {
            helper.getView<LinearLayout>(R.id.ll_con).visibility = View.VISIBLE
            helper.getView<CopyPhoneText>(R.id.tv_phone_sell).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_sell).visibility = View.GONE
        }
        helper.setText(R.id.tv_name, item.customName)
        helper.setText(R.id.tv_days, item.overdueSituation)
        val copyPhoneText = helper.getView<CopyPhoneText>(R.id.tv_phone)
        copyPhoneText.setText(item.customTel)
        copyPhoneText.setTextColor(R.color.yjsales_color_323232)
        copyPhoneText.setTextSize(15f)
        val copyPhoneTextSell = helper.getView<CopyPhoneText>(R.id.tv_phone_sell)
        copyPhoneTextSell.setText(item.customTel)
        copyPhoneTextSell.setTextSize(15f)
        copyPhoneTextSell.isHideCopy(true)
        val mArrowImage = helper.getView<ImageView>(R.id.image_arrow)
        val mArrowImageSell = helper.getView<ImageView>(R.id.image_arrow_sell)
        // Only rows with isDrop equal to 1 can expand, so only those rows show an arrow.
        mArrowImage.visibility = if (item.isDrop == 1) View.VISIBLE else View.GONE
        mArrowImageSell.visibility = if (item.isDrop == 1) View.VISIBLE else View.GONE
        val mRecyclerView = helper.getView<RecyclerView>(R.id.recyclerview)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        if (isSell) {
            helper.getView<TextView>(R.id.tv_name_follow).text = item.operatorName
            helper.getView<TextView>(R.id.tv_phone_follow).text = item.operatorTel
        }

        // Each reason adapter wraps this position's cached list in detailMap; only the adapter at
        // the clicked position is notified.
        val reasonList = ArrayList<UnSignedSubscriptionReasonBean>()
        // A new adapter and an empty list are made on every bind, so a position that is bound
        // again loses its earlier reasons and will fetch them again.
        mReasonAdapter = UnSignedSubscriptionReasonAdapter(reasonList)
        // The lists are indexed by adapter position, so the click handler and setReasonData find
        // this row's views through currentPosition.
        putAt(mAdapterList, helper.adapterPosition, mReasonAdapter)
        putAt(mRecyclerViewList, helper.adapterPosition, mRecyclerView)
        detailMap[helper.adapterPosition] = reasonList
        if (isSell) {
            putAt(mImageArrowList, helper.adapterPosition, mArrowImageSell)
        } else {
            putAt(mImageArrowList, helper.adapterPosition, mArrowImage)
        }
        mRecyclerView.adapter = mReasonAdapter

        helper.itemView.setOnClickListener {
            currentPosition = helper.adapterPosition
            //不可点击或已选中时收起
            if (item.isDrop != 1 || selectedList.contains(helper.adapterPosition)) {
                if (selectedList.contains(helper.adapterPosition)) {
                    selectedList.remove(helper.adapterPosition)
                }
                mImageArrowList[currentPosition].setImageResource(R.mipmap.yjsales_arrow_down)
                mRecyclerViewList[currentPosition].visibility = View.GONE
            } else {
                // If reasons are already stored, the row shows them without a fetch, and otherwise
                // it only requests them and waits for setReasonData to open the row.
                if ((detailMap[helper.adapterPosition]?.size ?: 0) > 0) {
                    mDataReasonList.clear()
                    detailMap[helper.adapterPosition]?.let { it1 -> mDataReasonList.addAll(it1) }
                    mAdapterList[currentPosition].adaperNotifyDataSetChanged()
                    mRecyclerViewList[currentPosition].visibility = View.VISIBLE
                    selectedList.add(currentPosition)
                    mImageArrowList[currentPosition].setImageResource(R.mipmap.yjsales_arrow_up)
                } else {
                    if (isSell) {
                        val orderSubscriptionId = item.cleanId
                        mViewModel.fetchDataReasonSell(orderSubscriptionId)
                    } else {
                        val orderSubscriptionId = item.orderId
                        mViewModel.fetchDataReason(orderSubscriptionId)
                    }

                }

            }
        }
        helper.getView<ImageView>(R.id.image_call).setOnClickListener {
            StatusBarHeightUtils.callPhone(this.context, item.customTel)
        }
    }

    /**
     * Example: a click on row 3 with nothing stored starts a fetch, and a two-entry result fills
     * detailMap[3], refreshes adapter 3, opens row 3 and flips its arrow up. A later click closes
     * the row, and the one after that shows the two stored entries. An empty result still opens
     * the row, but the next opening fetches again.
     */
    fun setReasonData(dataList: ArrayList<UnSignedSubscriptionReasonBean>) {
        mDataReasonList.clear()
        mDataReasonList.addAll(dataList)
        detailMap[currentPosition]?.addAll(mDataReasonList)
        mAdapterList[currentPosition].adaperNotifyDataSetChanged()
        selectedList.add(currentPosition)
        mRecyclerViewList.get(currentPosition).visibility = View.VISIBLE
        mImageArrowList[currentPosition].setImageResource(R.mipmap.yjsales_arrow_up)
    }

    /**
     * Example: for size 1 and position 3, the loop adds three copies to reach size 4 and then sets
     * index 3. The filler slots hold this value until their own positions are bound.
     */
    private fun <T> putAt(list: ArrayList<T>, position: Int, value: T) {
        while (list.size <= position) list.add(value)
        list[position] = value
    }

}
