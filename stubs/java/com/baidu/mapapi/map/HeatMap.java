/* Stand-in for the Baidu map SDK (com.baidu.mapapi; a map renderer with native code, not served by the registry): only the members this app calls. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Weighted points drawn as a heat layer; removeHeatMap takes it off the map that holds it. */
public class HeatMap {
    public final List<WeightedLatLng> data;
    public final int radius;
    public final double opacity;
    public final Gradient gradient;
    BaiduMap map;

    private HeatMap(Builder builder) {
        data = builder.data;
        radius = builder.radius;
        opacity = builder.opacity;
        gradient = builder.gradient;
    }

    public void removeHeatMap() {
        if (map != null) {
            map.removeHeatMap(this);
        }
    }

    public static class Builder {
        private final List<WeightedLatLng> data = new ArrayList<>();
        private int radius = 12;
        private double opacity = 0.6;
        private Gradient gradient;

        public Builder weightedData(Collection<WeightedLatLng> points) {
            data.addAll(points);
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder opacity(double opacity) {
            this.opacity = opacity;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatMap build() {
            return new HeatMap(this);
        }
    }
}
