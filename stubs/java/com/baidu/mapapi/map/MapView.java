/* Stand-in for the Baidu map SDK (com.baidu.mapapi; a map renderer with native code, not served by the registry): only the members this app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain map area: no tiles, it draws the heat-map points and markers it is handed around the
 * status target, so the screens that use it run and show their data.
 */
public class MapView extends FrameLayout {
    private static final double DEGREES_ACROSS = 0.05;
    private final BaiduMap map = new BaiduMap(this::invalidate);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControls = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#E8EEF2"));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map.getOnMapTouchListener() != null) {
            map.getOnMapTouchListener().onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapStatus status = map.getMapStatus();
        if (status == null || status.target == null) {
            return;
        }
        for (HeatMap heatMap : map.getHeatMaps()) {
            paint.setColor(Color.argb((int) (255 * heatMap.opacity), 240, 80, 60));
            for (WeightedLatLng point : heatMap.data) {
                drawPoint(canvas, status.target, point.latLng, heatMap.radius / 4f);
            }
        }
        paint.setColor(Color.parseColor("#3C7EFF"));
        for (OverlayOptions options : map.getOverlays()) {
            if (options instanceof MarkerOptions && ((MarkerOptions) options).position != null) {
                drawPoint(canvas, status.target, ((MarkerOptions) options).position, 10f);
            }
        }
    }

    private void drawPoint(Canvas canvas, LatLng centre, LatLng point, float radius) {
        float x = (float) (getWidth() / 2.0 + (point.longitude - centre.longitude) / DEGREES_ACROSS * getWidth());
        float y = (float) (getHeight() / 2.0 - (point.latitude - centre.latitude) / DEGREES_ACROSS * getWidth());
        canvas.drawCircle(x, y, radius * getResources().getDisplayMetrics().density, paint);
    }
}
