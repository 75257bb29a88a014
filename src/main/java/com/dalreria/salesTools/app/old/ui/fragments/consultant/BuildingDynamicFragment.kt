/*
 * Shows a paged list of building dynamic entries fetched through BuildingdynamicModel, each row
 * with a status badge and an optional video or image grid. initView binds an adapter to the shared
 * datas list, and requestData asks the view model for page pageIndex. dataObserver appends each
 * page that arrives, while pull-to-refresh and RefreshDynamicList events clear the list and start
 * again from page 1. Deleting a row opens a confirm dialog that stores the row position in
 * itemData, and showSuccess then removes that row. The EventBus registration made in initView is
 * released in onDestroy.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BuildingDynamicBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.RefreshDynamicList
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.BuildingdynamicModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.yjsales_fragment_buildingdynamic.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.RxDataTool

/**
 * 楼盘动态
 */
class BuildingDynamicFragment : BaseFragment<BuildingdynamicModel>() {
    /**
     * Built in initView over the same datas list, so appending to datas and notifying is enough to
     * update the rows.
     */
    var adapter: CommonRecyclerAdapter<BuildingDynamicBen>? = null
    /**
     * Position of the row whose deletion was confirmed last; it is set in the dialog's confirm
     * listener and read by showSuccess.
     */
    var itemData: Int? = null
    /**
     * Backing list shared with the adapter; it is cleared before a page-1 reload and grows by one
     * page per response.
     */
    var datas: ArrayList<BuildingDynamicBen>? = ArrayList<BuildingDynamicBen>()
    /**
     * 1-based page number; only page 1 shows the loading view.
     */
    var pageIndex: Int = 1
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_buildingdynamic
    }

    override fun initView() {
        // Needed for receiveEventBus to get events; paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        adapter = object : CommonRecyclerAdapter<BuildingDynamicBen>(
                thisContext,
                this@BuildingDynamicFragment.datas,
                R.layout.yjsales_item_building_img
        ) {

            override fun convert(
                    helper: ViewRecyclerHolder,
                    item: BuildingDynamicBen?
            ) {
                helper.setText(R.id.tv_title_img, item?.dynamicContent)
                helper.setText(R.id.tv_time_img, "${item?.createTime}")
                val tv_status=helper.getView(R.id.tv_status) as TextView
                tv_status.text=item?.status
                // statusType 0, 1 and 2 each get their own drawable and text colour; any other
                // value, null included, falls to the last style.
                if (item?.statusType==0){
                    tv_status.setBackgroundResource(R.drawable.yjsales_filter_builing_stay)
                   tv_status.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_5fc0f2))
                }else if (item?.statusType==1){
                    tv_status.setBackgroundResource(R.drawable.yjsales_filter_builing_stat)
                    tv_status.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_ffa70e))
                } else if (item?.statusType==2){
                    tv_status.setBackgroundResource(R.drawable.yjsales_filter_builing_nostat)
                    tv_status.setTextColor(Color.parseColor("#ff7171"))
                }else{
                    tv_status.setBackgroundResource(R.drawable.yjsales_filter_builing_lower)
                    tv_status.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_aaaaaa))
                }
                var gird_view = helper.getView(R.id.gird_view) as RecyclerView
                var frames_vode = helper.getView(R.id.frames_vode) as JzvdStd
                var ll_player = helper.getView(R.id.ll_player) as LinearLayout
                // Rows are recycled, so all three media views are hidden first; otherwise a row
                // reused from a video item would keep its player on an image item.
                gird_view.visibility=View.GONE
                frames_vode.visibility=View.GONE
                ll_player.visibility=View.GONE
                // dynamicType 0 shows no media, 2 shows the video player with a loaded thumbnail,
                // and any other value goes to the image branch.
                if (item?.dynamicType != 0) {
                    if (item?.dynamicType == 2) {
                        frames_vode.visibility=View.VISIBLE
                        ll_player.visibility=View.VISIBLE
                        frames_vode.setUp(item.dynamicVideo, "", JzvdStd.SCREEN_NORMAL)
                        frames_vode.posterImageView.scaleType=ImageView.ScaleType.FIT_XY
                        ImageLoaderManager.loadImage(
                                item.dynamicVideoThumbnail,
                                frames_vode.posterImageView
                        )

                    } else {
                        // dynamicImgs is split on commas, so "a.jpg,b.jpg" gives two entries; list
                        // is null only when dynamicImgs is null.
                        val list = item?.dynamicImgs?.split(",")
                        if (list != null && list.size > 0) {
                          gird_view.visibility=View.VISIBLE
                            // A new CommImageAdapter is made for the grid on every bind of this
                            // row.
                            CommImageAdapter(
                                    thisFragment,
                                    gird_view,
                                    3,
                                    null,
                                    null
                            )
                                    .setList(list)
                        }
                    }
                }
                helper.convertView.setOnClickListener {
                    RxDataTool.isNullString(item!!.dynamicVideo)
                }
                val img_clear = helper.getView(R.id.img_clear) as ImageView
              img_clear.setOnClickListener{
                  SureCancelDialog.get(thisContext)
                          .setOnConfirmListener {
                              // The position is read at confirm time rather than bind time, so it
                              // matches the row's current place after earlier removals.
                              itemData = helper.adapterPosition
                              // The outcome comes back through showSuccess or showError;
                              // showSuccess uses the itemData stored above.
                              mViewModel.deletebuildingdynamic(item!!.buildingDynamicId!!.toInt())
                          }
                          .show("删除楼盘动态","删除后，该楼盘动态将不在客户端显示!")
              }

            }
        }
        emptyLayout.setAdapter(adapter)
        emptylayout.setErrorClickListener { requestData() }
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // Clearing before the page-1 request makes the new results replace the list
                // instead of being appended to it.
                if (this@BuildingDynamicFragment.datas != null) {
                    this@BuildingDynamicFragment.datas?.clear()

                }

                pageIndex = 1
                requestData()
            }

            override fun onRefreshLoadMore() {
                // The observer appends the next page to datas, so no clearing happens here.
                pageIndex++
                requestData()
            }
        })

        requestData()
        tv_release_dynamics.setOnClickListener {
            FragmentUtil.startFragment(context,ReleaseDynamicsFragment::class.java,null)

        }
    }

    private fun requestData() {
        // Load-more requests skip the loading view so the rows already shown stay visible.
        if (pageIndex == 1) {
            emptylayout.showLoading()
        }
        mViewModel.buildingdynamic(pageIndex)

    }
    /**
     * Runs on the main thread because it touches views; it does the same reset as a
     * pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: RefreshDynamicList) {
        datas?.clear()
        pageIndex = 1
        requestData()
    }
    override fun dataObserver() {
        // Each emission is one page; a non-empty page is appended and shown, and if datas is still
        // empty afterwards the hint is shown as the empty state.
        registerObservers(BuildingDynamicBen::class.java).observe(this, Observer {vo->
            emptylayout.setBackgroundColor(0)
            emptylayout.onRefreshComplete()
            if (vo?.data?.size!!>0) {
                datas?.addAll(vo?.data!!)
                emptyLayout.notifyDataSetChanged()
                emptylayout.showView()
            }
             if (this@BuildingDynamicFragment.datas?.size==0){
                 emptylayout.showEmpty("点击下方按钮，可以发布楼盘动态哦")
             }
        })

    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // Removes the row at the stored position and animates it out; removing the last row
        // switches to the empty view.
        this@BuildingDynamicFragment.datas?.removeAt(itemData!!)
        emptyLayout.adapter.notifyItemRemoved(itemData!!)
        if (this@BuildingDynamicFragment.datas?.size==0){
            emptylayout.showEmpty()
        }
    }

    override fun setTitle(): String {
        return "楼盘动态"
    }
    override fun onDestroy() {
        // Videos are released before super.onDestroy, and the EventBus unregister happens after
        // it.
        Jzvd.releaseAllVideos()
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }
    override fun showError(state: Int, msg: String) {
        emptylayout.onRefreshComplete()
        // State 1 shows the full error page, whose click listener calls requestData again; any
        // other state only shows a toast and keeps the list.
        if (state ==1) {
            emptylayout.showError("${msg}")
        }else{
            toast(msg)
        }

    }

}
