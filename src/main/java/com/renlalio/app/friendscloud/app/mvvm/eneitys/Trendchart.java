/*
 * Carries inventory trend data: room-count and area line data, each turned into a chart model on
 * request, plus overall stock totals as strings. It and its totals type are Serializable.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

import ry.chartlibrary.linehepler.ChartListModel;

public class Trendchart implements Serializable {

    public LineDataBean barGraphDataEntityNumber;
    public LineDataBean barGraphDataEntityArea;
    public TotalInventory totalInventory;

    /**
     * Makes a new helper on each call, so the model is rebuilt from the current field every time.
     */
    public ChartListModel getIiRoomModel() {
        return new LineChartListModelHelper().getIiRoomModel(barGraphDataEntityNumber);
    }

    public ChartListModel getIiAreaModel() {
        return new LineChartListModelHelper().getIiAreaModel(barGraphDataEntityArea);
    }



    /**
     * Static nested, so it can exist without a Trendchart. Both totals are kept as received
     * strings.
     */
    public static class TotalInventory implements Serializable {

        public String stockTotal;
        public String stockAreaTotal;


    }
}
