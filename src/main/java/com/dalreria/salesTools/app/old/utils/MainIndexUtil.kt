/*
 * Fills a NestRecyclerView with a two-column grid of indicator cards built from
 * WorkingIndexBean.MainIndexBean entries, and wires info icons that open a SureCancelDialog.
 * setMainIndex rebuilds the shared companion list, pairing each entry with the icon at the same
 * position, and then initAdapter attaches a new adapter over that list. Each card shows a title
 * and a value, hides the unit label for percentages and hides the info icon when there is no
 * detail text. setShowWechatTips separately binds a dialog to a given icon.
 */
package com.dalreria.salesTools.app.old.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.MainIndexBeanHelper
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkingIndexBean
import com.dalreria.salesTools.app.old.widget.NestRecyclerView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxDataTool

class MainIndexUtil {
    companion object {
        /**
         * State lives in the companion, so every setMainIndex call replaces the list for all
         * callers.
         */
        private val mDataList = arrayListOf<MainIndexBeanHelper>()

        /**
         * Icons are matched to entries by index, so datas must not hold more entries than this
         * list, or the lookup throws IndexOutOfBoundsException.
         */
        private val mImageList = listOf<Int>(
            R.mipmap.yjsales_img_thenewvisitcount,
            R.mipmap.yjsales_img_scancount,
            R.mipmap.yjsales_img_archivestotal,
            R.mipmap.yjsales_img_archivescheckedtotal,
            R.mipmap.yjsales_img_totalsecondcount,
            R.mipmap.yjsales_img_archivesintegritystr,
        )

        fun setMainIndex(recyclerView: NestRecyclerView, context: AppCompatActivity, datas: List<WorkingIndexBean.MainIndexBean>) {
            mDataList.clear()
            for (position in 0..datas.size - 1) {
                datas[position].apply {
                    mDataList.add(
                        MainIndexBeanHelper(
                            detail,
                            title,
                            data,
                            mImageList[position]
                        )
                    )
                }
            }
            // A new adapter is created on every call, replacing whatever the view held.
            initAdapter(context, recyclerView)
        }

        private fun initAdapter(context: AppCompatActivity, recyclerView: NestRecyclerView) {
            val adapter = object : CommonRecyclerAdapter<MainIndexBeanHelper>(
                context.applicationContext,
                mDataList, R.layout.yjsales_item_workingindex_mainindicator
            ) {
                // convert assumes a non-null item; mDataList only receives MainIndexBeanHelper
                // objects built in setMainIndex.
                override fun convert(helper: ViewRecyclerHolder, item: MainIndexBeanHelper?) {
                    val imgTheNewVisitCount = helper.getView<ImageView>(R.id.img_theNewVisitCount)
                    imgTheNewVisitCount.setImageResource(item!!.image)
                    val imageSigh = helper.getView<ImageView>(R.id.image_sigh)
                    helper.setText(R.id.tv_xk, item.title)
                    helper.setText(R.id.tv_count, item.data)
                        // A value such as "85%" hides the unit label, while "12" keeps it visible.
                        helper.getView<TextView>(R.id.tv_unit).setVisibility(
                            if (if (item.data.contains("%")) true else false) View.GONE else View.VISIBLE
                        )
                    helper.getView<ImageView>(R.id.image_sigh).setVisibility(
                        if (RxDataTool.isNullString(item.detail)) View.GONE else View.VISIBLE
                    )
                    imageSigh.setOnClickListener {
                            // The dialog is built from the activity rather than the application
                            // context, because it needs an activity window to show.
                            SureCancelDialog.get(context)
                                .setOnConfirmListener { }
                                .show(item.title, item.detail, "我知道了", 3)
                    }
                }
            }
            recyclerView.setLayoutManager(GridLayoutManager(context.applicationContext, 2))
            recyclerView.setAdapter(adapter)
            // The adapter is notified after it is attached, so the freshly filled list is drawn.
            adapter.adaperNotifyDataSetChanged()
        }

        /**
         * msg defaults to null, in which case the yjsales_work_wechat_msg string is loaded when
         * the icon is tapped.
         */
        fun setShowWechatTips(ivSigh: ImageView, msg: String? = null) {
            val context = ivSigh.context
            ivSigh.apply {
                setOnClickListener {
                    SureCancelDialog.get(context)
                        .setOnConfirmListener { }
                        .show("企微关联率", msg ?: context.getString(R.string.yjsales_work_wechat_msg), "我知道了", 3)
                }
            }
        }
    }
}
