/*
 * Carries the parameters that identify a recording (orgCode, pid, signId, gender, familyName,
 * devId) and passes them through an Android Parcel. The Parcel constructor and writeToParcel
 * handle these six fields in one fixed order, with gender as an int, so they must change together.
 * equals and hashCode use the same six fields with null-safe comparison, so the two stay
 * consistent.
 */
package com.teldeto.audiolib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordParams implements Parcelable {
    // 机构ID
    public String orgCode;


    public String pid;
    public String signId;
    public int gender;

    // 人名
    public String familyName;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String devId;






    public RecordParams() {
    }

    /**
     * Reads in the order writeToParcel writes: orgCode, pid, signId, gender, familyName, devId.
     */
    public RecordParams(Parcel in) {
        orgCode = in.readString();
        pid = in.readString();
        signId = in.readString();
        gender = in.readInt();
        familyName = in.readString();
        devId = in.readString();
    }

    /**
     * Lets Android rebuild RecordParams objects and arrays from a Parcel.
     */
    public static final Creator<RecordParams> CREATOR = new Creator<RecordParams>() {
        @Override
        public RecordParams createFromParcel(Parcel in) {
            return new RecordParams(in);
        }

        @Override
        public RecordParams[] newArray(int size) {
            return new RecordParams[size];
        }
    };

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getPid() {
        return pid;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // instanceof rather than an exact class check, so a subclass instance can equal a
        // RecordParams; each string field matches when both sides are null or equal.
        if (!(o instanceof RecordParams))
            return false;
        RecordParams that = (RecordParams) o;
        return getGender() == that.getGender() &&
                (getOrgCode() != null ? getOrgCode().equals(that.getOrgCode()) : that.getOrgCode() == null)
                && (getPid() != null ? getPid().equals(that.getPid()) : that.getPid() == null) &&
                (getSignId() != null ? getSignId().equals(that.getSignId()) : that.getSignId() == null) &&
                (getFamilyName() != null ? getFamilyName().equals(that.getFamilyName()) : that.getFamilyName() == null) &&
                (getDevId() != null ? getDevId().equals(that.getDevId()): that.getDevId() == null);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the fields equals compares, with null counting as 0. Example:
        // with all strings null and gender 1, result goes 0, 0, 0, then 1, then 31, then 961.
        int result = getOrgCode() != null ? getOrgCode().hashCode() : 0;
        result = 31 * result + (getPid() != null ? getPid().hashCode() : 0);
        result = 31 * result + (getSignId() != null ? getSignId().hashCode() : 0);
        result = 31 * result + getGender();
        result = 31 * result + (getFamilyName() != null ? getFamilyName().hashCode() : 0);
        result = 31 * result + (getDevId() != null ? getDevId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RecordParams{" +
                "orgCode='" + orgCode + '\'' +
                ", pid='" + pid + '\'' +
                ", signId='" + signId + '\'' +
                ", gender=" + gender +
                ", familyName='" + familyName + '\'' +
                ", devId='" + devId + '\'' +
                '}';
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }


    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match the Parcel constructor.
        dest.writeString(orgCode);
        dest.writeString(pid);
        dest.writeString(signId);
        dest.writeInt(gender);
        dest.writeString(familyName);
        dest.writeString(devId);
    }
}
