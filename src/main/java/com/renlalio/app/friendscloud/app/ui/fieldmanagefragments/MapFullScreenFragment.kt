/*
 * Shows a full-screen Baidu map for one building project, with a heat map of customer locations, a
 * marker and info window for the project, markers for advertise points and a foldable pie chart of
 * hot areas. initView subscribes to the sticky "locationSticky" event, and each Userlocation it
 * delivers runs initData. initData builds the heat map on a background thread and passes it to the
 * Handler h, which adds it to the map; the markers and chart are set up on the calling thread.
 * Taps on the buttons toggle the chart, zoom by one level, hide the banner or call finishFramager,
 * and the lifecycle callbacks forward resume, pause and destroy to the TextureMapView.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Userlocation
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import ry.chartlibrary.ChartPieWidthListView
import org.prinolor.android.utils.ForPxTp
import java.util.ArrayList

class MapFullScreenFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * Written by the worker thread in initData and read by h when it adds the layer; it is kept so
     * that a later empty customer list can remove the layer again.
     */
    private var heatmap: HeatMap? = null//百度热力图
    /**
     * True while the chart is hidden and the fold-up icon is shown; onClick flips it on every
     * img_fold tap.
     */
    private var isClockTop = true
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_mapfullscreen
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        requireView().findViewById<TextureMapView>(R.id.map_heat).showZoomControls(false) //隐藏缩放控件
        requireView().findViewById<FrameLayout>(R.id.rl_hot).setFocusable(true)
        requireView().findViewById<FrameLayout>(R.id.rl_hot).setFocusableInTouchMode(true)
        // Setting a click listener, even an empty one, makes the frame clickable, so taps inside
        // it are consumed by the frame rather than passed to views behind it.
        requireView().findViewById<FrameLayout>(R.id.rl_hot).setOnClickListener { }
        // A sticky observer also receives the last value posted before it subscribed, and delivery
        // is bound to this fragment's lifecycle.
        LiveEventBus.get("locationSticky", Userlocation::class.java).observeSticky(
                this
        ) { userlocation -> initData(userlocation) }
        setOnClickListener(R.id.img_fold, R.id.iv_enlarge, R.id.iv_add, R.id.iv_reduce, R.id.close_banner)
    }

    private fun initData(userlocation: Userlocation) {
        val buildProjectMap = userlocation.buildProjectMap
        // The heat map is built off the main thread; only the finished object is handed to the
        // map, through h.
        object : Thread() {
            override fun run() {
                super.run()
                // With no customers, any earlier heat map is removed and the field is cleared, and
                // no message is sent to h, so no layer is added.
                if (userlocation.customeList.isEmpty()) {
                    if (heatmap != null) {
                        heatmap!!.removeHeatMap()
                        heatmap = null
                    }
                    return
                }
                val customeList = userlocation.customeList
                val list = getLocations(customeList)
                //设置渐变颜色值
                val colors = intArrayOf(
                        Color.BLUE,
                        Color.BLUE,
                        Color.GREEN,
                        Color.YELLOW,
                        Color.RED
                )
                //设置渐变颜色的起始值
                val startPoints = floatArrayOf(0.2f, 0.4f, 0.6f, 0.9f, 1.0f)
                //构造颜色渐变对象
                val gradient = Gradient(colors, startPoints)
                // Colors and start points pair by index, so an intensity of 0.6 is drawn green,
                // 0.9 yellow and 1.0 red; each point spreads over a radius of 44 at half opacity.
                heatmap = HeatMap.Builder().weightedData(list).radius(44).opacity(0.5).gradient(gradient)
                        .build()
                // The message only signals that heatmap is ready; h ignores its what value.
                h.sendEmptyMessage(0)
            }
        }.start()
        // The project marker, advertise markers and chart are set up even when the customer list
        // is empty.
        addBuildingMarker(
                LatLng(
                        buildProjectMap.latitude.toDouble(), buildProjectMap.longitude
                        .toDouble()
                ), userlocation.buildProjectMap.buildingProjectName, userlocation.buildProjectMap.address
        )
        addOverlay(userlocation.advertiseList)
        // The chart starts hidden and is shown through the img_fold button.
        requireView().findViewById<ChartPieWidthListView>(R.id
                .circleChartView_intention).visibility = View.GONE
        // The pie is 150 dp across with a 25 dp radius and is built from the hot-area
        // distribution.
        requireView().findViewById<ChartPieWidthListView>(R.id
                .circleChartView_intention)
                .setPieWidthAndHeight(
                        ForPxTp.dip2px(
                                thisContext,
                                150f
                        )
                )
                .setRaduis(ForPxTp.dip2px(thisContext, 25f))
                .setParams("", 2, false)
                .buid(userlocation.customerLocationDistributionHotArea, 2)
    }

    /**
     * A Handler built without a Looper uses the Looper of the thread that constructs the fragment.
     * It adds the layer only while the map view exists, because baiduMap is null otherwise.
     */
    val h: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            baiduMap?.addHeatMap(heatmap)
        }
    }


    /**
     * Maps each customer to a WeightedLatLng, with its weight converted by toInt. If a conversion
     * throws, the stack trace is printed and the points built so far are returned.
     */
    internal fun getLocations(list: List<Userlocation.CustomeListBean>): List<WeightedLatLng> {
        val list1: MutableList<WeightedLatLng> = ArrayList()
        try {
            for (i in list.indices) {
                list1.add(
                        WeightedLatLng(
                                LatLng(
                                        list[i].latitude,
                                        list[i].longitude
                                ), list[i].weight.toInt()
                        )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list1
    }

    /**
     * 添加楼盘坐标
     *
     */
    protected fun addBuildingMarker(
            latlng: LatLng,
            buildingProjectName: String,
            address: String
    ) {
        //构建Marker图标
        val bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.friendscloud_ic_map_building_tag) //坐标点显示的图标
        //构建MarkerOption，用于在地图上添加Marker
        val overlayOptions =
                MarkerOptions().position(latlng).anchor(.5f, .5f).icon(bitmapDescriptor)
        //在地图上添加Marker，并显示
        baiduMap!!.addOverlay(overlayOptions)
        // Centers the map on the project at LOCATION_ZOOM_LEVEL with an animation.
        val builder: MapStatus.Builder = MapStatus.Builder()
        builder.target(latlng).zoom(
                LOCATION_ZOOM_LEVEL
        )
        baiduMap!!.animateMapStatus(
                MapStatusUpdateFactory.newMapStatus(
                        builder.build()
                )
        ) //定位到指定区域
//加载一个marker对象
        val view = layoutInflater.inflate(R.layout.friendscloud_building_mark, null)
        // The info view carries the project name and address and is turned into a bitmap for the
        // info window.
        val viewinfo = layoutInflater.inflate(R.layout.friendscloud_info, null)
        val imageView = view.findViewById<View>(R.id.marker)
        val tv_building = viewinfo.findViewById<TextView>(R.id.tv_building_name)
        val tvAddress = viewinfo.findViewById<TextView>(R.id.tv_address_detail)
        tvAddress.text = address
        tv_building.text = buildingProjectName
        // The overlay returned for the marker options is cast to Marker, and its position anchors
        // the info window.
        val overlay: Overlay = baiduMap!!.addOverlay(overlayOptions)
        val position = (overlay as Marker).position
        // Passing a null listener leaves the info window without a click handler.
        val mInfoWindow = InfoWindow(
                BitmapDescriptorFactory.fromView(viewinfo),
                position, -imageView.getHeight(), null)
        //弹出infowindows,oveylay为对应的marker
        baiduMap!!.showInfoWindow(mInfoWindow)
    }

    /**
     * 在地图上添加多个点
     *
     * @param advertiseList
     */
    private fun addOverlay(advertiseList: List<Userlocation.AdvertiseList>?) {
        // A null or empty list adds no markers.
        if (advertiseList == null || advertiseList.size == 0) {
            return
        }
        //在地图上批量添加
        val options: MutableList<OverlayOptions> = ArrayList()
        //构建BitmapDescriptor
        //添加多个Overlay
        val bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.friendscloud_show_banner) //坐标点显示的图标
        // Every advertise point gets a marker with the same shared icon, and all markers are added
        // in a single call.
        for (i in advertiseList.indices) {
            val latLng = LatLng(
                    advertiseList[i].latitude, advertiseList[i].longitude
            )
            val option = MarkerOptions().position(latLng).icon(bitmapDescriptor)
            options.add(option)
        }
        //在地图上添加Marker，并显示
        baiduMap!!.addOverlays(options)
    }

    /**
     * 热力图控件的地图对象，控件不存在时为null
     */
    val baiduMap: BaiduMap?
        get() = if (view?.findViewById<TextureMapView>(R.id.map_heat) != null) requireView()
            .findViewById<TextureMapView>(
                    R.id.map_heat
            ).map else null

    /***********************************************************************Mapview生命周期;     */
    override fun onResume() {
        super.onResume()
        // The lifecycle calls are forwarded only while the fragment's view, and with it the map
        // view, can be found.
        if (baiduMap != null) {
            requireView().findViewById<TextureMapView>(R.id.map_heat).onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (baiduMap != null) {
            requireView().findViewById<TextureMapView>(R.id.map_heat).onPause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (baiduMap != null) {
            requireView().findViewById<TextureMapView>(R.id.map_heat).onDestroy()
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.img_fold) {
            // The first tap shows the chart with the fold-down icon, and the next tap hides it
            // again with the fold-up icon.
            if (isClockTop) {
                requireView().findViewById<ImageView>(R.id.img_fold).setImageResource(R.mipmap.friendscloud_fold_down)
                isClockTop = false
                requireView().findViewById<ChartPieWidthListView>(R.id
                        .circleChartView_intention).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.img_fold).setImageResource(R.mipmap.friendscloud_fold_up)
                requireView().findViewById<ChartPieWidthListView>(R.id
                        .circleChartView_intention).visibility = View.GONE
                isClockTop = true
            }
        } else if (view.id == R.id.iv_enlarge) {
            finishFramager()
        } else if (view.id == R.id.iv_add) {
            // Zooms in one level from the current zoom, for example from 12 to 13; iv_reduce zooms
            // out the same way.
            baiduMap!!.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap!!.getMapStatus().zoom + 1))
        } else if (view.id == R.id.iv_reduce) {
            baiduMap!!.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap!!.getMapStatus().zoom - 1))
        } else if (view.id == R.id.close_banner) {
            // Hides the banner; nothing in this view shows it again.
            requireView().findViewById<LinearLayout>(R.id.lin_banner).visibility = View.GONE
        }
    }

    /**
     * Requests dark status bar text for this screen.
     */
    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * LOCATION_ZOOM_LEVEL is the zoom used when centering on the building project.
     */
    companion object {
        /**
         * 默认地图缩放等级
         */
        private const val LOCATION_ZOOM_LEVEL = 12f
    }


}
