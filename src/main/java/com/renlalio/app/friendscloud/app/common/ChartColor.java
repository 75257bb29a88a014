/*
 * Seven fixed chart colors, each read from a color resource through RxTool's context. The reads
 * happen once, when the enum is first loaded, so that context must be available then. color_2
 * holds the resulting ARGB int.
 */
package com.renlalio.app.friendscloud.app.common;

import android.graphics.Color;

import com.renlalio.app.friendscloud.R;

import org.prinolor.android.utils.RxTool;

public enum ChartColor {
    COLOR1(RxTool.getContext().getResources().getColor(R.color.friendscloud_chart_yellow)),//黄色
    COLOR2(RxTool.getContext().getResources().getColor(R.color.friendscloud_chart_green)),//绿色
    COLOR3(RxTool.getContext().getResources().getColor(R.color.friendscloud_chart_light_blue)),//light_blue
    COLOR4(RxTool.getContext().getResources().getColor(R.color.friendscloud_chart_blue)),//蓝色
    COLOR5(RxTool.getContext().getResources().getColor(R.color.friendscloud_chart_purple)),//紫色
    COLOR6(RxTool.getContext().getResources().getColor(R.color.friendscloud_chart_pink)),//pink
    COLOR7(RxTool.getContext().getResources().getColor(R.color.friendscloud_chart_red));//红色


    public int color_2;

    /**
     * Builds an opaque color from 0–255 channel values; for example, (255, 0, 0) gives 0xFFFF0000.
     */
    ChartColor(int r, int g, int b) {
        this.color_2 = Color.argb(255, r, g, b);
    }

    ChartColor(int value) {
        this.color_2 = value;
    }


}
