/*
 * Lists unassigned visitor records with a checkbox on each row and tracks the checked ones both in
 * each item's isSelect flag and in mChooseList. Tapping a checkbox flips the flag and updates the
 * list, and when the host is AcquisitionRecordToAssignedFragment it asks the host to refresh the
 * selected count and the select-all state. refreshSelect performs select-all or clear-all for the
 * host and marks each changed row with a payload so that the payload overload of convert rebinds
 * the checkbox.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.NoAssignedItemBean
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.AcquisitionRecordToAssignedFragment
import org.prinolor.android.ui.BaseFragment

class AcquisitionRecordToAssignedAdapter(
    val fragment: BaseFragment,
    lists: List<NoAssignedItemBean?>?
):
    CommonRecyclerAdapter<NoAssignedItemBean>(fragment.thisContext, lists, R.layout.friendscloud_item_acquisition_record_to_assigned) {

    /**
     * Passed as the change payload by refreshSelect, so RecyclerView calls the payload overload of
     * convert instead of a full bind.
     */
    val payloads = 11
    /**
     * Must match the isSelect flags, since the host's count and its select-all check depend on
     * both.
     */
    val mChooseList: ArrayList<NoAssignedItemBean?> = ArrayList()



    override fun convert(holder: ViewRecyclerHolder?, item: NoAssignedItemBean?) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item == null) return

        ImageLoaderManager.loadImage(item.headImgUrl,holder?.getView<ImageView>(R.id.itemAcquisitionRecordToAssignedCiv))
        holder?.setText(R.id.itemAcquisitionRecordToAssignedTvName,item.nickName )
        holder?.setText(R.id.itemAcquisitionRecordToAssignedTvPhone, item.tel)
        holder?.setText(R.id.itemAcquisitionRecordToAssignedTvStatus, item.state)
        holder?.setText(R.id.itemAcquisitionRecordToAssignedTvRecentlyViewed, "分配时间："+item.createTime)


        val cb = holder?.getView<CheckBox>(R.id.itemAcquisitionRecordToAssignedCb)
        // The checkbox is restored from the model because rows are reused.
        cb?.isChecked = item.isSelect
        cb?.setOnClickListener {
            // A false flag becomes true and a true flag becomes false; the checkbox is then set
            // from the flag so the view and the model agree.
            item.isSelect = item.isSelect != true
            cb.isChecked = item.isSelect
            if (item.isSelect) {
                mChooseList.add(item)
            } else {
                mChooseList.remove(item)
            }
            // Only this fragment type is notified; any other host gets no count update.
            if (fragment is AcquisitionRecordToAssignedFragment) {
                fragment.setSeletNumber()
                fragment.checkAllSelect()
            }
        }

        holder?.getView<TextView>(R.id.itemAcquisitionRecordToAssignedTvCustomerPortrait)?.setOnClickListener {  WebViewLoad.load(item.httpUrl) }
        // INVISIBLE keeps the link's space in the layout, unlike GONE.
        holder?.getView<TextView>(R.id.itemAcquisitionRecordToAssignedTvCustomerPortrait)?.visibility = if (TextUtils.isEmpty(item.httpUrl)) View.INVISIBLE else View.VISIBLE


    }

    override fun convert(holder: ViewRecyclerHolder, item: NoAssignedItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // The checkbox is set from the model after the super call, so payload rebinds show
        // select-all and clear-all changes.
        holder.getView<CheckBox>(R.id.itemAcquisitionRecordToAssignedCb).isChecked = item.isSelect
    }

    fun refreshSelect(isSelect: Boolean) {

        if (isSelect) {
            val sizeData=  data.size
            if (sizeData > 0) {
                for (i in 0 until sizeData) {
                    // Only items not yet selected are added, which avoids duplicates; with 10
                    // items and 3 already checked, 7 are added.
                    if (data[i].isSelect != true) {
                        mChooseList.add(data[i])
                        data[i].isSelect = true
                        notifyItemChanged(i, payloads)
                    }
                }
            }
            if (fragment is AcquisitionRecordToAssignedFragment) {
                fragment.setSeletNumber()
            }

        } else {
            // Clear-all runs only when every item is selected; with 9 of 10 chosen, nothing
            // changes.
            if (mChooseList.size == data.size) {
                mChooseList.clear()
                val sizeData= data.size
                if (sizeData > 0) {
                    for (i in 0 until sizeData) {
                        data[i].isSelect = false
                        notifyItemChanged(i, payloads)
                    }
                }
                if (fragment is AcquisitionRecordToAssignedFragment) {
                    fragment.setSeletNumber()
                }
            }
        }



    }




}
