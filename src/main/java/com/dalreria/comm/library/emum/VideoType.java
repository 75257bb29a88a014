/*
 * Lists three video compression presets, each pairing a numeric code and a short label with a
 * MediaFormatStrategy from the phoenix presets; callers pick a constant and pass its strategy on
 * to compression.
 */
package com.dalreria.comm.library.emum;

import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategy;
import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategyPresets;

/**
 * description:视频压缩规格
 */
public enum VideoType {

    /**
     * Each strategy is built once, when the enum class initialises, and reused by every caller of
     * that constant.
     */
    V480(1, "480", MediaFormatStrategyPresets.createAndroid480pFormatStrategy()),
    V720(2, "720", MediaFormatStrategyPresets.createAndroid720pStrategy()),
    V950(3, "950", MediaFormatStrategyPresets.createExportPreset960x540Strategy());

    private int ecode;
    private String ename;
    private MediaFormatStrategy mediaFormatStrategy;

    VideoType(int ecode, String ename, MediaFormatStrategy mediaFormatStrategy) {
        this.ecode = ecode;
        this.ename = ename;
        this.mediaFormatStrategy = mediaFormatStrategy;
    }


    public int getEcode() {
        return ecode;
    }

    /**
     * These setters change a shared enum constant, so any change is seen everywhere the constant
     * is used.
     */
    public void setEcode(int ecode) {
        this.ecode = ecode;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public MediaFormatStrategy getMediaFormatStrategy() {
        return mediaFormatStrategy;
    }

    public void setMediaFormatStrategy(MediaFormatStrategy mediaFormatStrategy) {
        this.mediaFormatStrategy = mediaFormatStrategy;
    }
}
