/*
 * Holds home screen data: counters for deal follow-ups, circulation, channel customers, late items
 * and phone calls, several int flags, two URLs and one banner with key, image and web link.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class HomeDataBean {

    public int dealFollowUp;
    public int dealFollowUpNum;
    public BannerMapBean bannerMap;
    public int circulationCount;
    public int channelCustomCount;
    public int lateFollowCount;
    public int phoneCallManage;
    public int lateCompleteCount;
    public int isNewCreateArchives;
    public int buildingCirculationFlag;
    public String housePinControlUrl;
    public String mallImgUrl;


    public static class BannerMapBean {

        public String bannerKey;
        public String bannerUrl;
        public String bannerWebUrl;

    }
}
