/*
 * Collects boolean switches, a ring resource id and three activity name strings as mutable fields
 * with matching accessors; nothing here validates them.
 */
package com.zalrevio.ykxjlib.bean;

public class YKSdkCustomConfig {

    public boolean isShowLog;
    public boolean isCleanTopActivity;
    public boolean isVibrate;  //是否震动
    /**
     * Starts at -1 while the booleans start false and the strings null, so an unset ring can be
     * told apart from a zero id.
     */
    public int ringResId = -1; //铃声资源
    public boolean isCallMute;
    public String VRCallActivity;
    public String LiveActivity;
    public String LiveCallActivity;


    public String getLiveActivity() {
        return LiveActivity;
    }

    public String getLiveCallActivity() {
        return LiveCallActivity;
    }

    public int getRingResId() {
        return ringResId;
    }

    public String getVRCallActivity() {
        return VRCallActivity;
    }

    public boolean isCallMute() {
        return isCallMute;
    }

    public boolean isCleanTopActivity() {
        return isCleanTopActivity;
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    public boolean isVibrate() {
        return isVibrate;
    }


    /**
     * Setters for the is-prefixed booleans drop the prefix, following JavaBean naming: setCallMute
     * writes isCallMute.
     */
    public void setCallMute(boolean callMute) {
        isCallMute = callMute;
    }

    public void setCleanTopActivity(boolean cleanTopActivity) {
        isCleanTopActivity = cleanTopActivity;
    }

    public void setLiveActivity(String liveActivity) {
        LiveActivity = liveActivity;
    }

    public void setLiveCallActivity(String liveCallActivity) {
        LiveCallActivity = liveCallActivity;
    }

    public void setRingResId(int ringResId) {
        this.ringResId = ringResId;
    }

    public void setShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public void setVRCallActivity(String VRCallActivity) {
        this.VRCallActivity = VRCallActivity;
    }

    public void setVibrate(boolean vibrate) {
        isVibrate = vibrate;
    }
}
