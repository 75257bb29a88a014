/* Stand-in for the Baidu map SDK (com.baidu.mapapi; a map renderer with native code, not served by the registry): only the members this app calls. */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** The map a MapView shows: it holds the overlays, heat maps and status the app hands it. */
public class BaiduMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private final List<HeatMap> heatMaps = new ArrayList<>();
    private MapStatus mapStatus;
    private InfoWindow infoWindow;
    private OnMapTouchListener touchListener;
    private final Runnable onChange;

    BaiduMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    OnMapTouchListener getOnMapTouchListener() {
        return touchListener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        overlays.add(options);
        onChange.run();
        return options instanceof MarkerOptions ? new Marker((MarkerOptions) options) : new Overlay(options);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        onChange.run();
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** Moves to the update's status; a zoom-only update keeps the current centre. */
    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status.target == null && mapStatus != null
                ? new MapStatus.Builder().target(mapStatus.target).zoom(update.status.zoom).build() : update.status;
        onChange.run();
    }

    public void addOverlays(List<OverlayOptions> options) {
        overlays.addAll(options);
        onChange.run();
    }

    /** Takes every overlay off the map. */
    public void clear() {
        overlays.clear();
        onChange.run();
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public void addHeatMap(HeatMap heatMap) {
        if (heatMap != null) {
            heatMap.map = this;
            heatMaps.add(heatMap);
            onChange.run();
        }
    }

    void removeHeatMap(HeatMap heatMap) {
        heatMaps.remove(heatMap);
        heatMap.map = null;
        onChange.run();
    }

    public List<HeatMap> getHeatMaps() {
        return heatMaps;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        onChange.run();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
