/*
 * Shows a full-screen Baidu map with a heat map of weighted location points, a marker for the
 * building at the passed-in location, and banner markers for ad positions. The data comes from
 * companion-object lists, which a caller must set before initView runs. onDestroy clears those
 * lists. The heat map is built on a worker thread and passed to the handlers Handler, which adds
 * it to the map. The building marker and the camera move run directly on the calling thread. Every
 * map access goes through the baiduMap getter, which looks up the MapView in the fragment's view
 * each time.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Gradient
import com.baidu.mapapi.map.HeatMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.WeightedLatLng
import com.baidu.mapapi.model.LatLng
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomanalysisBen
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

class EnlargeMapFragment : BaseFragment<BaseViewModel<*>>() {
    private var heatmaps: HeatMap? = null
    /**
     * Zoom level used when the camera centers on the building marker.
     */
    private val LOCATION_ZOOM_LEVEL = 16f

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_enalrge_map
    }

    override fun initView() {
        // The cast is to a non-null type, so a missing "currentLocationMap" argument throws here.
        val currentLocationMap =
            arguments?.getSerializable("currentLocationMap") as CustomanalysisBen.CurrentLocationMap
        // The heat map and building marker are drawn only when locationList was set, and the ad
        // markers only when adList was set.
        locationList?.let { setLocation(it, currentLocationMap) }
        adList?.let { addOverlay(it) }
        (view?.findViewById<View>(R.id.fullimage_clear) as ImageView).setOnClickListener { finishFramager() }
    }

    val baiduMap: BaiduMap?
        get() {
            var map: BaiduMap? = null
            // Returns null when the fragment has no view or no map_views MapView.
            // addBuildingMarker and addOverlay apply !! to the result, so they need the view to
            // exist.
            if (view?.findViewById<View>(R.id.map_views) != null)
                map = if (view?.findViewById<MapView>(R.id.map_views) != null) {
                    view?.findViewById<MapView>(R.id.map_views)?.map
                } else null
            return map
        }

    /**
     * These lists are shared by all instances, so they must be filled before the fragment's view
     * is initialized.
     */
    companion object {
        /**
         * 定位数据
         */
        var locationList: List<CustomanalysisBen.LocationList>? =
            null

        /**
         * 广告位置数据
         */
        var adList: List<CustomanalysisBen.CurrentLocationMap>? =
            null
    }

    /**
     * Clearing the lists keeps a later instance from drawing stale data.
     */
    override fun onDestroy() {
        locationList = null
        adList = null
        super.onDestroy()
    }

    /**
     * 设置定位数据
     *
     * @param locationList 定位数据
     */
    fun setLocation(
        locationList: List<CustomanalysisBen.LocationList>,
        buildingMapBean: CustomanalysisBen.CurrentLocationMap
    ) {
        // The thread runs alongside addBuildingMarker below, so the marker and camera move can be
        // applied before the heat map arrives.
        object : Thread() {
            override fun run() {
                super.run()
                // An empty list removes any earlier heat map and sends no message. The building
                // marker is still added, because that call sits outside the thread.
                if (locationList.isEmpty()) {
                    if (heatmaps != null) {
                        heatmaps?.removeHeatMap()
                        heatmaps = null
                    }
                    return
                }
                val locations = getLocations(locationList)
                // Each color pairs by index with an entry in startPoints, so the two arrays must
                // stay the same length.
                val lg = intArrayOf(
                    -0xffff01,
                    -0xffff01,
                    -0xff0100,
                    -0x100,
                    -0x10000
                )
                val startPoints = floatArrayOf(
                    0.2f,
                    0.4f,
                    0.6f,
                    0.9f,
                    1f
                )
                val gradient = Gradient(lg, startPoints)
                heatmaps = HeatMap.Builder().weightedData(locations)
                    .radius(44).opacity(0.5)
                    .gradient(gradient)
                    .build()
                // The handler ignores the message code and just adds the current heatmaps.
                handlers.sendEmptyMessage(0)
            }
        }.start()
        /* 建筑物背景与底部图片 */
        addBuildingMarker(
            LatLng(
                buildingMapBean.latitude?.toDouble()!!,
                buildingMapBean.longitude?.toDouble()!!
            )
        )
    }

    val handlers: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the view is gone by the time the message arrives, the heat map is dropped without
            // being shown.
            val baiduMap: BaiduMap = baiduMap ?: return
            baiduMap.addHeatMap(heatmaps)
        }
    }

    /**
     * 获取带权重的经纬度点集合
     *
     * @param locationList 点集合原数据
     */
    fun getLocations(
        locationList: List<CustomanalysisBen.LocationList>
    ): List<WeightedLatLng> {
        val points = ArrayList<WeightedLatLng>()
        // Each entry has its own try, so an entry with a null field or failed conversion is
        // skipped and the remaining entries are still collected.
        for (i in locationList.indices) {
            try {
                // A null latitude, longitude or weight makes !! throw. The catch below then skips
                // only that entry.
                val lat: Double = locationList[i].latitude?.toDouble()!!
                val lng: Double = locationList[i].longitude?.toDouble()!!
                val latlng = LatLng(lat, lng)
                val wll =
                    WeightedLatLng(latlng, locationList[i].weight!!.toInt())
                points.add(wll)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return points
    }

    private fun addBuildingMarker(latlng: LatLng) {
        val infl = activity?.layoutInflater
        val markView = infl?.inflate(R.layout.yjsales_building_mark, null)
        val bitmap: BitmapDescriptor = BitmapDescriptorFactory.fromView(markView)
        // An anchor of (0.5, 1) places the icon's bottom center on the coordinate.
        val option = MarkerOptions()
            .position(latlng)
            .anchor(0.5f, 1f)
            .icon(bitmap)
        // Throws if the map view is missing.
        baiduMap!!.addOverlay(option)


        val builder = MapStatus.Builder()
        builder.target(latlng).zoom(LOCATION_ZOOM_LEVEL)
        baiduMap!!.animateMapStatus(
            MapStatusUpdateFactory.newMapStatus(
                builder.build()
            )
        )
    }

    /**
     * 添加放置广告的图层
     */
    private fun addOverlay(advertiseList: List<CustomanalysisBen.CurrentLocationMap>?) {
        if (advertiseList == null || advertiseList.size == 0) {
            return
        }
        // One bitmap descriptor is shared by every ad marker, and all the markers go to the map in
        // a single addOverlays call.
        val options: MutableList<OverlayOptions> =
            ArrayList()
        //构建Marker图标
        val bitmap = BitmapDescriptorFactory
            .fromResource(R.mipmap.yjsales_show_banner)
        //构建MarkerOption，用于在地图上添加Marker
        for (i in advertiseList.indices) {
            //获取经纬度
            val latLng = LatLng(
                advertiseList[i].latitude?.toDouble()!!,
                advertiseList[i].longitude?.toDouble()!!
            )
            //设置MarkerOption
            val option: OverlayOptions = MarkerOptions()
                .position(latLng)
                .icon(bitmap)
            // Unlike getLocations, a null coordinate here throws out of the whole method, so no ad
            // markers are added.
            options.add(option)
        }
        //在地图上添加Marker，并显示
        baiduMap!!.addOverlays(options)
    }
}
