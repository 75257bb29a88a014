/*
 * Shows a customer analysis screen built from one CustomanalysisBen result: a Baidu map with a
 * weighted heat map, a building marker and advertise-place markers, a browsing curve chart, two
 * rounded bar charts and a ranked list. initView locks the map gestures and calls requestData.
 * requestData fills a default DAY30 range when both dates are empty and asks mViewModel for data,
 * and the observer registered in dataObserver redraws every part. The heat map is built on a
 * worker thread in setLocation and handed to handler, which swaps it onto the map. A filter result
 * in onActivityResult replaces filtrateInfo and requests again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ClientAnalysisBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NewCommonLinesBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomanalysisBen
import com.dalreria.salesTools.app.old.mvvm.mode.sell.CustomerAnalysisModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.LinesTrendFullScreenFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.NumFormatUtils
import com.dalreria.salesTools.app.old.widget.LevelBarsRoundManager
import com.dalreria.salesTools.app.old.widget.SuitCurvesLinesFullScreenView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import java.math.BigDecimal

import kotlinx.android.synthetic.main.yjsales_fragment_customer_analysis.*

import org.prinolor.android.utils.RxDataTool

class CustomerAnalysisFragment : BaseFragment<CustomerAnalysisModel>() {
    /**
     * Curve data from the latest result; the fullimage_cust click does nothing until an observer
     * run has set it.
     */
    private var browsingMap: ClientAnalysisBen.InfoBen? = null
    /**
     * These three are copied from each result so fullimage_map can pass them to
     * EnlargeMapFragment; the click is ignored while any of them is still null.
     */
    private var locationList: List<CustomanalysisBen.LocationList>? = null
    private var currentLocationMap: CustomanalysisBen.CurrentLocationMap? = null
    private var adList: List<CustomanalysisBen.CurrentLocationMap>? = null
    /**
     * Stays true until the filter menu is first opened, so only that first opening presets
     * timeType to "DAY30"; later openings keep whatever the filter last returned.
     */
    private var isFistLoad = true
    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_customer_analysis

    override fun initView() {
        // All gestures are turned off so the small map stays where addBuildingMarker centers it;
        // scrolling of the page is handled by the touch listener set in dataObserver.
        baiduMap!!.uiSettings.apply {
            setAllGesturesEnabled(false)
            setOverlookingGesturesEnabled(false)
            isZoomGesturesEnabled = false
        }
        map_view.showZoomControls(false)
        // Retry reruns requestData with the current filtrateInfo, including any range picked
        // earlier.
        emptylayout_customer.setErrorClickListener { requestData() }
        requestData()
        // Opens the filter page with filterType 4 and editing off; the chosen filter comes back
        // through onActivityResult.
        headerLayout?.menuTwoView?.setOnClickListener {
            filtrateInfo.apply {
                filterType = 4
                isShouEdit = false
                if (isFistLoad) {
                    timeType = "DAY30"
                }
                isFistLoad = false
                FragmentUtil.startForResultFilter(thisFragment as Fragment, filtrateInfo)
            }
        }
        fullimage_map.setOnClickListener {
            if (locationList == null || currentLocationMap == null || adList == null) return@setOnClickListener
            val bundle = Bundle()
            bundle.putSerializable("currentLocationMap", currentLocationMap)
            // locationList and adList go through static fields of EnlargeMapFragment, while only
            // currentLocationMap travels in the bundle.
            EnlargeMapFragment.locationList = locationList
            EnlargeMapFragment.adList = adList
            startActivityToFragment(EnlargeMapFragment::class.java, bundle)
        }
    }

    override fun setTitle() = "客户分析"
    private fun requestData() {
        emptylayout_customer.showLoading()
        // The default applies only when both dates are empty; on the first load this sets
        // startTime to arrays[0] and endTime to arrays[1] from the DAY30 scope, while a range from
        // the filter is sent unchanged.
        if (RxDataTool.isNullString(filtrateInfo.startTime) && RxDataTool.isNullString(filtrateInfo.endTime)) {//默认30天
            DateUtil.getDateScope(DateTypeEmum.DAY30).let { arrays ->
                filtrateInfo.startTime = arrays[0]
                filtrateInfo.endTime = arrays[1]
            }
            tv_timeShowStrs.text = DateUtil.setTitleTime(DateTypeEmum.DAY30)
        }
        // The answer arrives later through the CustomanalysisBen observer in dataObserver, or
        // through showError.
        mViewModel.getcustomanalysis(filtrateInfo)
        // The listener is set again on each request and reads browsingMap at click time, so it
        // always opens the latest curve, as type 2.
        fullimage_cust.setOnClickListener {
            if (browsingMap == null) return@setOnClickListener
            val bundle = Bundle()
            bundle.apply {
                putInt("type", 2)
                putSerializable("data", browsingMap)
            }
            startHorizontalFragment(LinesTrendFullScreenFragment::class.java, bundle)
        }
    }

    override fun showError(state: Int, msg: String) {
        // The time range text is hidden while the error view shows; a successful result makes it
        // visible again.
        emptylayout_customer.showError(msg)
        tv_timeShowStrs.visibility = View.GONE
    }

    override fun dataObserver() {
        registerObserver(CustomanalysisBen::class.java).observe(this) {
            emptylayout_customer.showView()
            tv_timeShowStrs.visibility = View.VISIBLE
            // While a finger is down or moving on the map, scrollView is told not to intercept the
            // touch; ACTION_UP gives touch handling back to scrollView.
            map_view.map.setOnMapTouchListener(BaiduMap.OnMapTouchListener { motionEvent -> //触摸事件
                when (motionEvent.action) {
                    MotionEvent.ACTION_UP -> {
                        scrollView.requestDisallowInterceptTouchEvent(false)
                    }
                    else -> {
                        scrollView.requestDisallowInterceptTouchEvent(true); //不拦截touch事件

                    }
                }
            })
            // locationList must be non-null here, since the `!!` throws before any drawing when it
            // is missing.
            locationList = it?.locationList!!
            currentLocationMap=it.currentLocationMap
            adList=it.advertisePlaceList
            // Markers from an earlier result are cleared first, so setLocation and addOverlay draw
            // only the current data.
            baiduMap!!.clear()
            setLocation(it.locationList!!,it.currentLocationMap)
            addOverlay(it.advertisePlaceList)
            //曲线图
            browsingMap=it.browsingMap
            tv_max.setMaxText(it.browsingMap!!.maxValue)
                SuitCurvesLinesFullScreenView.LineBuilder().let { builder ->
                    val listLines = mutableListOf<NewCommonLinesBean>()
                    for (index in it.browsingMap!!.listInfo) {
                        listLines.add(NewCommonLinesBean(index.text, index.textStr,index.value, index.valueStr))
                    }
                    suitLinesView_customer.isShowTtext = false//获取数据的是否展示文字 （要判断数据点是否要显示占比，还是个数）
                    // Six Y ticks valued 0 to 5 with blank labels, and five screen units along X.
                    suitLinesView_customer.countOfY = 6
                    suitLinesView_customer.SCREEN_HEIGHT_AXISX = 5
                    suitLinesView_customer.axisYStr = arrayOf("", "", "", "", "", "")
                    suitLinesView_customer.axisY = arrayOf(BigDecimal(0), BigDecimal(1), BigDecimal(2), BigDecimal(3), BigDecimal(4), BigDecimal(5))
                    // A single line in the ffaa12 color, built with the result's max and min
                    // values and its name as the only legend entry.
                    builder.add(listLines, ContextCompat.getColor(thisContext, R.color.yjsales_color_ffaa12))
                    builder.build(
                        suitLinesView_customer, true, it.browsingMap!!.maxValue,
                        it.browsingMap!!.minValue, arrayListOf(it.browsingMap!!.name)
                    )
                }

            val lines=ArrayList<LevelBarsRoundManager.levelChartBean>()
            // Each bar takes its value as a Float, and the chart's scale is maxValue truncated to
            // Int, e.g. 7.8 gives 7.
            for(index in it.concernsInfo?.listInfo!!){
                lines.add(LevelBarsRoundManager.levelChartBean(index.textStr,index.value.toFloat(),index.text,index.valueStr))
            }
            consideration_BarsRounds.setLineColor(intArrayOf(R.color.yjsales_color_ffaa12))
            consideration_BarsRounds.setData(lines,it.concernsInfo.maxValue.toInt())

            val linesScan=ArrayList<LevelBarsRoundManager.levelChartBean>()
            for(index in it.supportScan?.listInfo!!){
                linesScan.add(LevelBarsRoundManager.levelChartBean(index.textStr,index.value.toFloat(),index.text,index.valueStr))
            }
            peripheral_BarsRounds.setLineColor(intArrayOf(R.color.yjsales_color_a278ff))
            peripheral_BarsRounds.setData(linesScan,it.supportScan.maxValue.toInt())
            recyclerView_others.layoutManager = LinearLayoutManager(activity)
            recyclerView_others.isNestedScrollingEnabled = false
            // A new adapter is built for every result and attached below, replacing the previous
            // list.
            object : CommonRecyclerAdapter<ClientAnalysisBen.OtherBuildList>(
                activity, it.otherBuildList, R.layout.yjsales_item_focus
            ) {
                override fun convert(helper: ViewRecyclerHolder, item: ClientAnalysisBen.OtherBuildList) {
                    val tv_number= helper.getView<TextView>(R.id.tv_number)
                    // The first three rows show label icons with empty text; from the fourth on,
                    // the icon is removed and the text is formatTwoNum(position + 1), e.g.
                    // position 3 gives formatTwoNum(4).
                    when (helper.adapterPosition) {
                        0 -> {
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(thisContext, R.mipmap.yjsales_label1),
                                null,
                                null, null)
                            tv_number.text =""
                        }
                        1 -> {
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(thisContext, R.mipmap.yjsales_label2),
                                null,
                                null, null)
                            tv_number.text =""
                        }
                        2 -> {
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(thisContext, R.mipmap.yjsales_label3),
                                null,
                                null, null)
                            tv_number.text =""
                        }
                        else->{
                            tv_number.setCompoundDrawablesWithIntrinsicBounds(null,
                                null,
                                null, null)
                            tv_number.text =NumFormatUtils.formatTwoNum(helper.adapterPosition+1)
                        }
                    }
                    helper.setText(R.id.tv_project_name, item.buildingProjectName)
                    helper.setText(R.id.tv_percentage, item.total.toString())

                }
            }.apply {
                recyclerView_others.adapter = this
                adaperNotifyDataSetChanged()
            }
        }
    }

    //投放place数据
    private fun addOverlay(advertiseList: List<CustomanalysisBen.CurrentLocationMap>) {
        // With no advertise places nothing is added, so the map shows only the heat map and the
        // building marker.
        if (advertiseList.isEmpty()) return
        val overlayOptions = ArrayList<OverlayOptions>()
        // One bitmap descriptor is shared by every marker in the batch.
        val mBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.yjsales_show_banner)
        //添加多个Marker
        //创建OverlayOptions的集合

        for (index in 0..advertiseList.lastIndex) {
            val latLng = LatLng(advertiseList[index].latitude.toDouble(), advertiseList[index].longitude.toDouble())

            val option = MarkerOptions()
                .position(latLng)
                .icon(mBitmap)
            overlayOptions.add(option)
        }

        //在地图上批量添加
        baiduMap!!.addOverlays(overlayOptions)
    }

    /**
     * 选择完日期的返回值。做下判断
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a filter request with RESULT_OK is handled; a cancelled filter leaves filtrateInfo
        // and the shown range unchanged.
        if ((requestCode == AttributeInterface.FilterRequest) && (resultCode == Activity.RESULT_OK)) {
            filtrateInfo = data?.getSerializableExtra("FilterKey") as FilterInfo
            // The picked range is shown as start and end joined by "至" before the new request
            // starts.
            tv_timeShowStrs.text = "${filtrateInfo.startTime}至${filtrateInfo.endTime}"
            requestData()
        }
    }


    /**
     * Returns null once map_view is gone; handler checks for that, while the other callers use
     * `!!` and expect the view to exist.
     */
    val baiduMap: BaiduMap?
        get() {
            var baiduMap: BaiduMap? = null
            if (map_view != null) {
                baiduMap = map_view.map
            }
            return baiduMap
        }

    /**
     * 设置位置标签
     */
    @SuppressLint("HandlerLeak")
    fun setLocation(locationList: List<CustomanalysisBen.LocationList>, buildingMapBean: CustomanalysisBen.CurrentLocationMap) {
        // Only the heat map is built off the calling thread; addBuildingMarker below runs at once,
        // so the marker and camera move can appear before the heat map does.
        object : Thread() {
            override fun run() {
                super.run()
                // An empty list sends the handler no heat map, so it only clears the one from an
                // earlier load and nothing new is drawn.
                if (locationList.isEmpty()) {
                    handler.sendEmptyMessage(0)
                    return
                }
                val listMap = getLocations(locationList)
                //定义渐变色颜色数组
                val intArrays = intArrayOf(
                    Color.BLUE,
                        Color.BLUE,
                    Color.GREEN,
                    Color.YELLOW,
                    Color.RED
                )
                // Gradient stops: intensities up to 0.2 and 0.4 are blue, 0.6 green, 0.9 yellow
                // and 1.0 red.
                val floats = floatArrayOf(0.2f, 0.4f, 0.6f, 0.9f, 1.0f)

                //设置渐变颜色值
                val gradient = Gradient(intArrays, floats)
                // Each point spreads over a radius of 44 at half opacity.
                val newHeatmap = HeatMap.Builder().weightedData(listMap)
                    .radius(44)
                    .opacity(0.5)
                    .gradient(gradient)
                    .build()
                // The finished heat map rides in msg.obj; handler adds it on its own thread.
                handler.sendMessage(handler.obtainMessage(0, newHeatmap))
            }
        }.start()
        // Coordinates of the current building are converted to Double before the marker is placed.
        addBuildingMarker(LatLng(buildingMapBean.latitude.toDouble(), buildingMapBean.longitude.toDouble()))
    }

    //添加热力图
    @SuppressLint("HandlerLeak")
    var heatmap: HeatMap? = null
    /**
     * The handler is bound to the looper of the thread that builds the fragment, so heatmap is
     * swapped and added there and not on the worker thread that built it.
     */
    val handler: Handler = object : Handler() {
        // The earlier heat map is always removed before the new one is stored, so repeated loads
        // never stack layers; a message without obj leaves no heat map.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the map view is already gone the message is dropped and heatmap keeps its old
            // value.
            val map = baiduMap ?: return
            heatmap?.removeHeatMap()
            heatmap = msg.obj as HeatMap?
            heatmap?.let { map.addHeatMap(it) }
        }
    }

    /**处理的比例尺*/
    private val LOCATION_ZOOM_LEVEL = 16f


    // 添加楼盘的标记
    private fun addBuildingMarker(latlng: LatLng) {
        // The marker icon is a bitmap rendered from the yjsales_building_mark layout.
        val bitmap = BitmapDescriptorFactory
            .fromView(activity?.layoutInflater?.inflate(R.layout.yjsales_building_mark, null))
        // An anchor of (0.5, 1.0) puts the bottom center of the icon on the building's coordinate.
        val markerOptions = MarkerOptions().position(latlng).anchor(0.5f, 1.0f).icon(bitmap)
        baiduMap!!.addOverlay(markerOptions)
        val builder = MapStatus.Builder()
        // Centers the camera on the building at zoom 16 with an animated move.
        builder.target(latlng).zoom(LOCATION_ZOOM_LEVEL)
        baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    /**
     * Runs on the worker thread in setLocation and returns the points that feed HeatMap.Builder.
     */
    fun getLocations(list: List<CustomanalysisBen.LocationList>): List<WeightedLatLng> {
        val list1: MutableList<WeightedLatLng> = ArrayList()
        // An entry with a bad coordinate or weight is skipped and the rest are still parsed.
        // Weights are truncated to Int, e.g. 3.9 becomes 3.
        for (i in list.indices) {
            try {
                val latitudeDouble = list[i].latitude.toDouble()
                val longitudeDouble = list[i].longitude.toDouble()
                val latLng = LatLng(latitudeDouble, longitudeDouble) //纬度、经度
                list1.add(WeightedLatLng(latLng, list[i].weight.toInt()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list1
    }

}
