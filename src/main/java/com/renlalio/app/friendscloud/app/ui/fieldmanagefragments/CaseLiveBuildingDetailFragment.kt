/*
 * Shows live-site data for one building project: visit totals, a line chart and a camera list,
 * loaded for the project id from the arguments and the current time filter. initView wires every
 * click handler and issues the first fetchData. fetchData shows the loading state and asks the
 * view model; the CaseliveDataBean observer then shows the content, stores the response in mData
 * and refills the camera list. The filter menu opens a filter screen for a result, and
 * onActivityResult adopts the returned filter and fetches again. The click handlers that open the
 * detail and camera screens read mData, buildingProjectId, buildingProjectName and filtrateInfo as
 * shared state.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.coorchice.library.SuperTextView
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.CaseLiveBuildingAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseliveDataBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.CaseLiveBuildingDetailModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

import kotlinx.android.synthetic.main.friendscloud_fragment_case_live_building_detail.*

import org.prinolor.android.utils.ForPxTp

import ry.chartlibrary.ChartLineView

class CaseLiveBuildingDetailFragment : BaseFragment<CaseLiveBuildingDetailModel>() {
    /**
     * Latest response, null until the first load arrives; until then the summary popups fall back
     * to empty text.
     */
    var mData: CaseliveDataBean? = null
    var buildingProjectId: Int = 0
    /**
     * setTitle fills this, and the detail and camera screens receive it through their bundles, so
     * a click before setTitle runs would send an empty name.
     */
    var buildingProjectName = ""
     /**
      * The list handed to the adapter; each response clears and refills it in place instead of
      * reassigning it.
      */
     var mRcyData = arrayListOf<CaseliveDataBean.LiveListBean>()
    var mAdapter: CaseLiveBuildingAdapter? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_case_live_building_detail
    }

    override fun setTitle(): String {
        buildingProjectName = arguments?.getString("buildingProjectName", "") ?: ""
        return buildingProjectName
    }


    override fun initView() {
        super.initView()
        // Throws if the fragment has no arguments; a missing key gives 0.
        buildingProjectId = arguments!!.getInt("buildingProjectId")
        DateUtil.setTitleTime(filtrateInfo, tv_time)
        // The header menu button opens the time filter with the current filtrateInfo, and the
        // chosen filter comes back through onActivityResult.
        headerLayout?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFilter(
                thisFragment,
                filtrateInfo
            )
        }
        emptyLayout.setErrorClickListener {
            fetchData()
        }

        requireView().findViewById<SuperTextView>(R.id.btnYJData).setOnClickListener {
            var bundle = Bundle()
            bundle.putString("buildingProjectId", buildingProjectId.toString())
            bundle.putString("buildingProjectName", buildingProjectName)
            bundle.putSerializable("xgFilterKey", filtrateInfo)
            startActivityToFragment(DataDetailFragment::class.java, bundle)
        }
        requireView().findViewById<ImageView>(R.id.fullScreen).setOnClickListener {
            suitLinesView.toHoriFragment()
        }
        // Each summary block sets its own tag (1 for totals, 2 for today) before showing a 137 dp
        // wide popup anchored to it with the matching string from mData.
        requireView().findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            ll_one.tag = 1
            rlex.showWidthTag(
                ll_one,
                mData?.dataMap?.visitTotalStr ?: "",
                ForPxTp.dp2px(context, 137f),
                true
            )
        }
        requireView().findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            ll_two.tag = 2
            rlex.showWidthTag(
                ll_two,
                mData?.dataMap?.visitTodayStr ?: "",
                ForPxTp.dp2px(context, 137f),
                true
            )
        }
        mAdapter = CaseLiveBuildingAdapter(mRcyData)
        recyclerView.layoutManager = LinearLayoutManager(thisActivity)
        recyclerView.isNestedScrollingEnabled=false
        recyclerView.adapter = mAdapter
        // position indexes mRcyData, the same list the adapter was built with. The camera screen
        // also receives the whole response, so it can use more than the tapped camera.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            var bundle = Bundle()
            bundle.putString("buildingProjectId", buildingProjectId.toString())
            bundle.putString("cameraId", mRcyData[position].cameraId.toString())
            bundle.putSerializable("data", mData)
            bundle.putString("buildingProjectName", buildingProjectName)
            bundle.putString("cameraName", mRcyData[position].cameraName)
            bundle.putInt("position", position)
            startActivityToFragment(CaseLiveCameraFragment::class.java, bundle)

        }
        fetchData()
    }

    fun fetchData() {
        // The observer's showView or showError clears this loading state, and the error-click
        // handler calls this method again to retry.
        emptyLayout.showLoading()
        mViewModel.getCaseLiveBuildingDetail(buildingProjectId, filtrateInfo)
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(CaseliveDataBean::class.java).observe(this) {
            emptyLayout.showView()
            mData = it
            requireView().findViewById<TextView>(R.id.tvVisitTotalNum).text = "${it.dataMap.visitTotal}"
            requireView().findViewById<TextView>(R.id.tvVisitDayNum).text = "${it.dataMap.visitToday}"
            requireView().findViewById<ChartLineView>(R.id.suitLinesView).setData(it.getCbdModel())
            // Clearing before addAll replaces the cameras from the previous load instead of
            // appending to them.
            mRcyData.clear()
            mRcyData.addAll(it.liveList)
            mAdapter?.adaperNotifyDataSetChanged()
        }
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2304 with RESULT_OK is handled. The returned filter replaces the
        // current one, and the time label and data are refreshed to match.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            var filterInfo = data?.getSerializableExtra("xgFilterKey") as FilterInfo
            filtrateInfo = filterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            fetchData()
        }
    }
}
