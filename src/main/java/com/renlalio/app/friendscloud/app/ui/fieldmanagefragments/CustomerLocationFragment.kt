/*
 * Shows customer locations for a parent ElectronicBookFragment on a Baidu map: a heat map of
 * customer points, a marker and info window for the building project, markers for advertise
 * machines, and a pie chart drawn into the parent's own view. initView wires the parent's fold
 * button and touch handling, then calls reset, which shows loading and asks the view model for
 * data using the parent's filtrateInfo. The Userlocation observer stores the result and calls
 * initData. initData builds the heat map on a worker thread and passes it to handler h, which adds
 * it to the map. isSuccess records whether the last load succeeded, so the parent's heat container
 * can be shown again later.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.jeremyliao.liveeventbus.LiveEventBus
import com.prinolor.app.lib.aop.SingleClick
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Userlocation
import com.renlalio.app.friendscloud.app.mvvm.model.UserlocationModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import ry.chartlibrary.ChartPieWidthListView
import org.prinolor.android.utils.ForPxTp

class CustomerLocationFragment : BaseFragment<UserlocationModel>() {

    /**
     * Parent fragment set in initView; most methods dereference it with !!, so they assume
     * initView found an ElectronicBookFragment parent.
     */
    private var fragment: ElectronicBookFragment? = null
    /**
     * Rebuilt on the worker thread for each load and read later by h; set to null when a load has
     * no customers.
     */
    var heatmap: HeatMap? = null
    private var isSuccess = false //是否加载数据成功
    private var userlocations: Userlocation? = null

    /**
     * Fold state of the parent's pie chart: true means the chart is hidden and the fold_up icon is
     * shown.
     */
    private var isClockTop = true

    /**
     * Kept so onDestroy can still reach the map view; other code looks the map up through baiduMap
     * each time.
     */
    private var mapView: TextureMapView? = null

    @SingleClick
    override fun onClick(v: View) {
        // Enlarge does nothing until data has arrived; the data is posted under "locationSticky"
        // before the full-screen fragment is started.
        when (v.id) {
            R.id.iv_enlarge//跳转到放大的地图
            ->
                if (userlocations != null) {
                    // 发送消息
                    LiveEventBus.get<Userlocation>("locationSticky").post(userlocations)
                    FragmentUtil.startFragment(thisContext, MapFullScreenFragment::class.java!!, null)
                }
            R.id.close_banner
            -> view?.findViewById<LinearLayout>(R.id.lin_banner)!!.visibility = View.GONE
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_electronic_book_customer_location
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All gestures are off, so the user cannot move this map; it only moves through
        // animateMapStatus in addBuildingMarker.
        val mUiSettings = baiduMap!!.uiSettings
        mUiSettings.setAllGesturesEnabled(false)
        mUiSettings.isOverlookingGesturesEnabled = false
        mUiSettings.setZoomGesturesEnabled(false)
        this.view?.findViewById<TextureMapView>(R.id.map_heat)!!.showZoomControls(false)
        mapView = this.view?.findViewById(R.id.map_heat)
    }

    override fun initView() {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).isSetChildHeight = true
        // Tapping the error view retries the whole load through reset.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener { reset() }
        // A null parent returns before any listener is set or any load starts; a parent of another
        // type fails the cast.
        fragment = parentFragment as ElectronicBookFragment?

        if (fragment == null) return

        // Each tap flips isClockTop and shows or hides the parent's pie chart, swapping the fold
        // icon to match.
        fragment?.view?.findViewById<ImageView>(R.id.img_fold)!!.setOnClickListener {
            if (isClockTop) {
                fragment!!.view?.findViewById<ImageView>(R.id.img_fold)!!
                        .setImageResource(R.mipmap.friendscloud_fold_down)
                isClockTop = false
                fragment!!.view?.findViewById<ChartPieWidthListView>(R.id.circleChartView_intention)!!.visibility = View.VISIBLE

            } else {
                fragment!!.view?.findViewById<ImageView>(R.id.img_fold)!!
                        .setImageResource(R.mipmap.friendscloud_fold_up)
                fragment!!.view?.findViewById<ChartPieWidthListView>(R.id.circleChartView_intention)!!.visibility = View.GONE
                isClockTop = true
            }
        }

        // On press, the heat container's parent is told not to intercept, so map touches are not
        // taken as scrolling; release allows interception again.
        fragment!!.view?.findViewById<FrameLayout>(R.id.rl_hot)!!.setOnTouchListener {
            _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                //禁用父View的滑动事件
                fragment!!.view?.findViewById<FrameLayout>(R.id.rl_hot)!!
                        .parent.requestDisallowInterceptTouchEvent(true)
            } else if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
                //启用父View的滑动事件
                fragment!!.view?.findViewById<FrameLayout>(R.id.rl_hot)!!
                        .parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the event unconsumed, so it still reaches the map.
            false
        }

        // First load runs before the click listeners are registered.
        reset()
        setOnClickListener( R.id.iv_enlarge, R.id.close_banner)
    }

    /**
     * Puts the UI back in its loading state (chart folded, heat container hidden, isSuccess false)
     * before requesting data again.
     */
    override fun reset() {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        fragment!!.view?.findViewById<ImageView>(R.id.img_fold)!!
                .setImageResource(R.mipmap.friendscloud_fold_up)
        fragment!!.view?.findViewById<ChartPieWidthListView>(R.id.circleChartView_intention)!!.visibility = View.GONE

        fragment!!.view?.findViewById<FrameLayout>(R.id.rl_hot)!!
                .visibility = View.GONE
        isSuccess = false
        isClockTop = true

        if (parentFragment != null) {
            // The answer comes back through the observer in dataObserver or through showError.
            mViewModel!!.userlocation((parentFragment as ElectronicBookFragment).filtrateInfo)
        }
    }

    override fun dataObserver() {
        // Each Userlocation is stored for the enlarge button, then drawn.
        registerObserver(Userlocation::class.java).observe(this, Observer { userlocation ->
            userlocations = userlocation
            initData(userlocation)
        })

    }

    private fun initData(userlocation: Userlocation?) {
        isInit = true
        isSuccess = true
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
        // Unlike onSupportVisible, this shows the heat container only while the parent's
        // checkIndex is 1.
        if (fragment!!.checkIndex == 1) {//若选择的为区域密度图，则显示，否则不显示
            fragment!!.view?.findViewById<FrameLayout>(R.id.rl_hot)!!
                    .visibility = View.VISIBLE
        }
        val buildProjectMap = userlocation!!.buildProjectMap
            // The worker thread builds only the heat map; it hands the result to the main thread
            // through h.
            object : Thread() {
                override fun run() {
                    super.run()
                    //构建热力图数据
                    if (userlocation.customeList.isEmpty()) {
                        // With no customers the old heat map is removed and no message is sent, so
                        // h never runs for this load.
                        if (heatmap != null) {
                            heatmap!!.removeHeatMap()
                            heatmap = null
                        }
                        return
                    }
                    val customeList = userlocation.customeList
                    val list = getLocations(customeList)
                    //构建热力图选择颜色
                    val colors = intArrayOf(Color.BLUE, Color.BLUE,
                            Color.GREEN, Color.YELLOW, Color.RED)
                    //构建热力图的渐变域
                    val startPoints = floatArrayOf(0.2f, 0.4f, 0.6f, 0.9f, 1f)
                    val gradient = Gradient(colors, startPoints)
                    //构建热力图 HeatMap
                    heatmap?.removeHeatMap()
                    heatmap = HeatMap.Builder().weightedData(list).radius(44).opacity(0.5).gradient(gradient).build()
                    // The message code is not checked; any message makes h add the current
                    // heatmap.
                    h.sendEmptyMessage(0)
                }
            }.start()

            //添加楼盘的marker
            addBuildingMarker(LatLng(buildProjectMap.latitude, buildProjectMap.longitude), userlocation.buildProjectMap.buildingProjectName, userlocation.buildProjectMap.address)
            // Both marker calls run at once on the calling thread, while the worker thread may
            // still be building the heat map.
            addOverlay(userlocation.advertiseList) //添加广告机的marker

        // The pie chart lives in the parent's view and is rebuilt from the hot-area distribution
        // on each load.
        fragment!!.view?.findViewById<ChartPieWidthListView>(R.id.circleChartView_intention)!!
                    .setPieWidthAndHeight(ForPxTp.dip2px(thisContext, 150f))//加入宽高
                    .setRaduis(ForPxTp.dip2px(thisContext, 25f)) //加入饼图半径
                    .setParams("", 2, false)//设置数据标题  设置精度  设置单位（是否百分数）
                    .buid(userlocation.customerLocationDistributionHotArea, 2)//加入数据
    }

    /**
     * Converts each bean to a weighted point whose weight is truncated by toInt; an exception
     * stops the loop and returns only the points built so far.
     */
    internal fun getLocations(list: List<Userlocation.CustomeListBean>): List<WeightedLatLng> {
        val latLngs = ArrayList<WeightedLatLng>()
        try {
            for (i in list.indices) {
                val latitude: Double = list[i].latitude
                val longitude: Double = list[i].longitude
                val point = WeightedLatLng(LatLng(latitude, longitude), list[i].weight.toInt())
                latLngs.add(point)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return latLngs
    }

    /**
     * 添加楼盘的marker
     */
    protected fun addBuildingMarker(latlng: LatLng, buildingProjectName: String?, address: String?) {
        // Adds the project marker centred on its point, moves the camera there at
        // LOCATION_ZOOM_LEVEL, then shows the name and address in an info window.
        val bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.friendscloud_ic_map_building_tag)
        val markerOption = MarkerOptions()
                .position(latlng)
                .anchor(0.5f, 0.5f)
                .icon(bitmap)
        //在地图上添加Marker，并显示
        val marker = baiduMap!!.addOverlay(markerOption) as Marker

        val builder = MapStatus.Builder()
        builder.target(latlng).zoom(LOCATION_ZOOM_LEVEL)
        baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

        //маркер с заголовком
        val markerView = layoutInflater.inflate(R.layout.friendscloud_building_mark, null)
        val info = layoutInflater.inflate(R.layout.friendscloud_info, null)
        val mark_text = markerView.findViewById<View>(R.id.marker)

        val tv_building_name = info.findViewById<TextView>(R.id.tv_building_name)
        val address_detail = info.findViewById<TextView>(R.id.tv_address_detail)
        address_detail.text = address
        tv_building_name.text = buildingProjectName


        val position = marker.position
        markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // A negative offset of the marker's measured height lifts the info window above the marker
        // point.
        val ll = InfoWindow(BitmapDescriptorFactory.fromView(info), position, -mark_text.measuredHeight, null)
        baiduMap!!.showInfoWindow(ll)
    }

    /**
     * 添加广告机
     */
    private fun addOverlay(advertiseList: List<Userlocation.AdvertiseList>?) {
        // A null or empty list adds no markers.
        if (advertiseList == null || advertiseList.isEmpty()) {
            return
        }
        //广告机数据源
        val options = ArrayList<OverlayOptions>()

        // One icon descriptor is shared by every advertise marker.
        val bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.friendscloud_show_banner)


        for (i in advertiseList.indices) {
            val latLng = LatLng(advertiseList[i].latitude, advertiseList[i].longitude)
            //构建Marker图标
            val option = MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
            options.add(option)

        }
        //在地图上批量添加
        baiduMap!!.addOverlays(options)
    }

    /**
     * Looks the map view up again on each access, so it is null once the fragment's view is gone.
     */
    val baiduMap: BaiduMap?
        get() = view?.findViewById<TextureMapView>(R.id.map_heat)?.map

    override fun onResume() {
        super.onResume()
        // Map lifecycle is forwarded only while the view, and so the map, exists.
        if (baiduMap != null) {
            view!!.findViewById<TextureMapView>(R.id.map_heat).onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (baiduMap != null) {
            view!!.findViewById<TextureMapView>(R.id.map_heat).onPause()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Uses the saved mapView, since the view lookup may no longer find it here.
        mapView?.onDestroy()
        mapView = null
    }

    /**
     * Marks loading as finished but failed, hides the heat container and shows the error view,
     * whose click runs reset.
     */
    override fun showError(state: Int, msg: String) {
        isInit = true
        isSuccess = false
        fragment!!.view?.findViewById<FrameLayout>(R.id.rl_hot)!!
                .visibility = View.GONE
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Re-shows the heat container when the fragment becomes visible again after a successful
        // load.
        if (isSuccess) {
            fragment!!.view?.findViewById<FrameLayout>(R.id.rl_hot)!!
                    .visibility = View.VISIBLE
        }
    }

    /**
     * 异步处理热力图
     */
    val h: Handler = object : Handler() {
        // Adds the heat map built by the worker; if the view is gone, baiduMap is null and nothing
        // is added.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            baiduMap?.addHeatMap(heatmap)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): CustomerLocationFragment {
            return CustomerLocationFragment()
        }

        /**
         * Zoom used when centring on the building project in addBuildingMarker.
         */
        private const val LOCATION_ZOOM_LEVEL = 12f
    }
}
