/*
 * Shows a single-column breakdown list in which each row has a label, a count and a percentage.
 * The integer "type" argument (1 to 4) decides the column heading, which view-model request is
 * made and which list field of the returned Archivesaddressarea is shown. initView reads the
 * arguments, binds the adapter to mList and makes the first request. Each result comes back
 * through the observers registered in dataObserver, and all of them call initData, which refills
 * mList in place. Toggling the sort order or returning from the filter screen updates order or
 * filtrateInfo, and then requestData runs again.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Archivesaddressarea
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerAnalysisThreeDetailModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.friendscloud_fragment_customeranalysis_threedetail.*

import org.prinolor.android.utils.ForPxTp

class CustomerAnalysisThreeDetailFragment : BaseFragment<CustomerAnalysisThreeDetailModel>() {
    /**
     * Read from the arguments with a default of 0 and passed unchanged to every request.
     */
    private var isDel = 0
    /**
     * This is the same list instance the adapter renders, so it is cleared and refilled in place
     * rather than reassigned.
     */
    var mList = ArrayList<Archivesaddressarea.AddressArea>()
    /**
     * Types 1 to 4 each pick a request and a result field; any other value makes no request and
     * leaves the list empty.
     */
    private var type : Int = 0
    private var adapter: CommonRecyclerAdapter<Archivesaddressarea.AddressArea>? = null
    override fun setCreatedLayoutViewId(): Int =
        R.layout.friendscloud_fragment_customeranalysis_threedetail
    /**
     * Sent with every request and flipped between "DESC" and "ASC" by tapping the count header.
     */
    private var order: String ="DESC"

    override fun initView() {
        arguments?.run {
            isDel = getInt("isDel", 0)
        }
        // Every arguments!! read here throws if the fragment was created without an arguments
        // bundle.
        headerLayout?.setTitleText(arguments!!.getString("titleName"))
        // Retrying empties the list and reloads with the full-page loading state, because false is
        // passed.
        emptyLayout!!.setErrorClickListener {
            mList.clear()
            requestData(false)
        }
        val colorString = arguments!!.getString("colorString")
        type=arguments!!.getInt("type")
        // colorString must be a format Color.parseColor accepts, otherwise it throws
        // IllegalArgumentException.
        ll_numcustomer.setBackgroundColor(Color.parseColor(colorString))
        tv_occupationratio.setBackgroundColor(Color.parseColor(colorString))
        // Type 1 heads the first column "区域", type 4 uses "成交周期" and renames the count column, and
        // every other type uses "方式".
        if(type==1){
            tv!!.text="区域"
        }else if(type==4){
            tv!!.text="成交周期"
            tvCount!!.text="成交套数"
        }else{
            tv!!.text="方式"
        }
        // Opens the filter screen with the current filtrateInfo; its result is handled in
        // onActivityResult.
        headerLayout?.setmMenuOneIcon(R.mipmap.friendscloud_filter_white_icon) {
            FragmentUtil.startForResultFilter(getThisFragment() as Fragment,this.filtrateInfo)
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = true
        adapter =
            object : CommonRecyclerAdapter<Archivesaddressarea.AddressArea>(
                getThisContext(), mList, R.layout.friendscloud_item_analysisthreedetail
            ) {

                // The label is shown on one centred line with 5dp of vertical padding converted to
                // pixels, and the count is rendered with toString().
                override fun convert(holder: ViewRecyclerHolder?, item: Archivesaddressarea.AddressArea?) {
                    val monthView = holder?.getView<TextView>(R.id.tv_month)
                    monthView?.maxLines=1
                    monthView?.gravity=Gravity.CENTER
                    monthView?.setPadding(0, ForPxTp.dip2px(context,5f),0,ForPxTp.dip2px(context,5f))
                    holder?.setText(R.id.tv_month,item?.text)
                    holder?.setText(R.id.tv_puttosub,item?.data.toString())
                    holder?.setText(R.id.tv_puttosign,item?.percentStr)
                }
            }
         recyclerView.adapter = adapter
        // The time-range title is drawn from filtrateInfo before the first request goes out.
        DateUtil.setTitleTime(this.filtrateInfo, tv_time)
        requestData(false)
        // Passing true to requestData keeps the rows on screen instead of switching the empty
        // layout to loading.
        ll_numcustomer.setOnClickListener {
            if ("DESC" == order) {
                img_totalBrowse.setImageResource(R.mipmap.friendscloud_ic_left_switch)
                order = "ASC"
            } else {
                order = "DESC"
                img_totalBrowse.setImageResource(R.mipmap.friendscloud_ic_right_switch)
            }
            requestData(true)
        }
    }

    override fun dataObserver() {
        // All four observers call initData, so a result from any of them is read using the field
        // for the current type.
        mViewModel!!.archivesaddressarealist.observe(this) { archivesaddressarea ->
            initData(archivesaddressarea)
        }

        mViewModel!!.archivesfindsrc().observe(this) { archivesaddressarea ->
            initData(archivesaddressarea)
        }
        mViewModel!!.archivescreatesrc().observe(this){ archivesaddressarea ->
            initData(archivesaddressarea)
        }

        mViewModel!!.dealcyclelist.observe(this){ archivesaddressarea ->
            initData(archivesaddressarea)
        }
    }

    /**
     * For example, with type 2 and a findSrc of three items, the list is cleared, the three items
     * are added and the adapter is notified; a null or empty findSrc shows the empty state
     * instead. A null result throws at the !! check.
     */
    private fun initData(archivesaddressarea: Archivesaddressarea?){
        // Called first so that any earlier loading or error state is replaced before the empty
        // check runs.
        emptyLayout!!.showView()
        mList.clear()
        if(type==1){
            if ( archivesaddressarea!!.addressAreaList!=null && archivesaddressarea.addressAreaList.size > 0) {
                mList.addAll(archivesaddressarea.addressAreaList)
                adapter!!.adaperNotifyDataSetChanged()
            } else {
                emptyLayout!!.showEmpty()
            }
        }
        else if(type==2){
            if (archivesaddressarea!!.findSrc!=null && archivesaddressarea.findSrc.size > 0) {
                mList.addAll(archivesaddressarea.findSrc)
                adapter!!.adaperNotifyDataSetChanged()
            } else {
                emptyLayout!!.showEmpty()
            }
        }
        else  if(type==3){
            if (archivesaddressarea!!.createSrc!=null&&archivesaddressarea.createSrc.size > 0) {
                mList.addAll(archivesaddressarea.createSrc)
                adapter!!.adaperNotifyDataSetChanged()
            } else {
                emptyLayout!!.showEmpty()
            }
        }
        else if(type==4){
            if (archivesaddressarea!!.pieChat!=null&&archivesaddressarea.pieChat.size > 0) {
                mList.addAll(archivesaddressarea.pieChat)
                adapter!!.adaperNotifyDataSetChanged()
            } else {
                emptyLayout!!.showEmpty()
            }
        }
    }

    private fun requestData(isShowProgress : Boolean){
        if(type==1){
            mViewModel!!.archivesaddressarealist(isShowProgress,isDel,order,this.filtrateInfo)
        }
        else if(type==2){
            mViewModel!!.archivesfindsrc(isShowProgress,isDel,order,this.filtrateInfo)
        }
        else  if(type==3){
            mViewModel!!.archivescreatesrc(isShowProgress,isDel,order,this.filtrateInfo)
        }
        else if(type==4){
            mViewModel!!.getdealcyclelist(isShowProgress,isDel,order,this.filtrateInfo)
        }
        // Only the initial load, retry and filter reloads pass false, and those show the loading
        // state here after the request starts.
        if (!isShowProgress)
            emptyLayout!!.showLoading()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a filter result with RESULT_OK is accepted, and its "xgFilterKey" extra must be a
        // FilterInfo or the cast throws.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            this.filtrateInfo = data!!.getSerializableExtra("xgFilterKey")  as FilterInfo
            DateUtil.setTitleTime(this.filtrateInfo, tv_time)
            mList.clear()
            requestData(false)
        }
    }

    /**
     * 统一处理错误
     * @param state Int
     * @param msg String
     */
    override fun showError(state: Int, msg: String) {
        // States 1, 3 and 5 show the message in the empty layout, states 2, 4 and 6 show it as a
        // toast, and any other state is ignored.
        when (state) {
             1 ->
                emptyLayout!!.showError(msg)
            2 ->
                toastError(msg)
            3 ->
                emptyLayout!!.showError(msg)
            4 ->
                toastError(msg)
            5 ->
                emptyLayout!!.showError(msg)
            6 ->
                toastError(msg)
        }
    }

}
