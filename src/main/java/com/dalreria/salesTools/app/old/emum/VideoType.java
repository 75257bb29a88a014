/*
 * Video quality presets. Each pairs an int code and a label with a compression format strategy
 * from the phoenix preset factory. The strategies are built once, when the enum class initializes,
 * and one instance is shared by everyone who uses a constant. The setters replace values for the
 * whole process.
 */
package com.dalreria.salesTools.app.old.emum;

import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategy;
import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategyPresets;

public enum VideoType {

    /**
     * The codes 1, 2 and 3 follow declaration order, so V480 is 1 and V950 is 3.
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

    /**
     * Replacing the strategy affects every later caller of getMediaFormatStrategy on this
     * constant.
     */
    public void setMediaFormatStrategy(MediaFormatStrategy mediaFormatStrategy) {
        this.mediaFormatStrategy = mediaFormatStrategy;
    }
}
