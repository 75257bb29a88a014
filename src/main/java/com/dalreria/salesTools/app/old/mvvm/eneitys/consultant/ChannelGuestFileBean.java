/*
 * Holds a channel guest's file: a BaseInfoBean with identity and visit fields, a bind flag, a web
 * URL, image entries and a list of commercial companies. Only CommercialCompanyListBean implements
 * Parcelable, so it can be put into an Android Bundle or Intent on its own. The outer class
 * implements neither Parcelable nor Serializable.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChannelGuestFileBean {

    public BaseInfoBean baseInfo;
    public int bindCommercialFlag;
    public String recordWebUrl;
    public List<CommercialCompanyListBean> commercialCompanyList;
    public List<ImgListBean> imgList;

    public static class CommercialCompanyListBean implements Parcelable{

        public String commercialCompanyId;
        public String commercialCompanyName;

        @Override
        public int describeContents() {
            // Returns 0 because only strings are written, with no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the name before the id, and createFromParcel reads them back in that same
            // order. Changing the order on only one side would silently swap the two values.
            dest.writeString(commercialCompanyName);
            dest.writeString(commercialCompanyId);
        }

        public static final Parcelable.Creator<CommercialCompanyListBean> CREATOR = new Parcelable.Creator<CommercialCompanyListBean>() {
            @Override
            public CommercialCompanyListBean createFromParcel(Parcel source) {
                CommercialCompanyListBean commercialCompanyListBean = new CommercialCompanyListBean();
                commercialCompanyListBean.commercialCompanyName = source.readString();
                commercialCompanyListBean.commercialCompanyId = source.readString();
                return commercialCompanyListBean;
            }

            @Override
            public CommercialCompanyListBean[] newArray(int size) {
                // Creates an array of nulls of the requested size, as the Parcelable contract
                // expects for arrays.
                return new CommercialCompanyListBean[size];
            }
        };

    }

    public static class BaseInfoBean {

        public String openid;
        public String customName;
        public String sellCustomArchivesId;
        public String headimgUrl;
        public String commercialCompanyName;
        public String customMobile;
        public int isCanRelation;
        public int visitStatus;
        public int tempCustomArchivesId;
    }
}
