/*
 * Holds a badge's mac, name, sn, memory, electricity and version as strings and lets them travel
 * through an Android Parcel. The Parcel constructor, readFromParcel and writeToParcel all use one
 * field order, mac first and version last. They must stay in step, or values land in the wrong
 * fields. Two beans are equal when their mac matches, whatever the other fields hold.
 */
package com.teldeto.audiolib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class BleBadgeDetailBean implements Parcelable {
    public String mac;
    public String name;
    public String sn;
    public String memory;
    public String electricity;
    public String version;

    @Override
    public String toString() {
        return "BleBadgeDetailBean{" +
                "mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", sn='" + sn + '\'' +
                ", memory='" + memory + '\'' +
                ", electricity='" + electricity + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    public BleBadgeDetailBean(String mac, String name, String sn, String memory, String electricity, String version) {
        this.mac = mac;
        this.name = name;
        this.sn = sn;
        this.memory = memory;
        this.electricity = electricity;
        this.version = version;
    }

    /**
     * Reads strings in the order writeToParcel wrote them; CREATOR calls this to rebuild a bean.
     */
    public BleBadgeDetailBean(Parcel parcel) {
        this.mac = parcel.readString();
        this.name = parcel.readString();
        this.sn = parcel.readString();
        this.memory = parcel.readString();
        this.electricity = parcel.readString();
        this.version = parcel.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only mac is compared, and hashCode hashes only mac to match, so a set keeps one bean per
        // MAC; two beans with null mac are equal.
        if (o == null || BleBadgeDetailBean.class != o.getClass()) return false;
        BleBadgeDetailBean that = (BleBadgeDetailBean) o;
        return Objects.equals(mac, that.mac);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mac);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(sn);
        dest.writeString(memory);
        dest.writeString(electricity);
        dest.writeString(version);
    }

    /**
     * Overwrites this bean's fields in place, in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel dest) {
        mac = dest.readString();
        name = dest.readString();
        sn = dest.readString();
        memory = dest.readString();
        electricity = dest.readString();
        version = dest.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a bean when reading it back from a Parcel.
     */
    public static final Creator<BleBadgeDetailBean> CREATOR = new Creator<BleBadgeDetailBean>() {
        @Override
        public BleBadgeDetailBean createFromParcel(Parcel in) {
            return new BleBadgeDetailBean(in);
        }

        @Override
        public BleBadgeDetailBean[] newArray(int size) {
            return new BleBadgeDetailBean[size];
        }
    };
}
