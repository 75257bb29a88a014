/*
 * Carries the data of one seller and buyer session: ids, names, avatars, room ids, client
 * versions, a base URL and a result code. It implements Parcelable so Android can flatten it into
 * a Parcel and rebuild it through CREATOR. The Parcel constructor and writeToParcel must keep the
 * same field order, because a Parcel stores values by position, not by name. The getters and
 * setters only mirror the public fields.
 */
package com.zalrevio.ykxjlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageInfo implements Parcelable {
    public int callType;
    public String noticeId;
    public String orgCode;
    public String projectId;
    public String sellerId;
    public String sellerAvatar;       // 销售头像
    public String sellerName;         // 销售昵称
    public String buyerId;
    public String buyerCenterId;
    public String buyerPhone;
    public String buyerAvatar;        // 客户头像
    public String buyerName;          // 客户昵称
    public int buyerGender; //性别
    public String wsRoomId;     // webSocket 信令房间ID
    /**
     * An int here, while wsRoomId is a String, so it goes through writeInt/readInt; changing its
     * type means changing both parcel methods.
     */
    public int rtcRoomId;     // RTC 房间ID
    public int version;
    public String h5Version;
    public String weappVersion;

    public String vrBaseUrl;   //vr、live基础url
    /**
     * Starts at -1 rather than 0, so a result that was never set can be told apart from a zero
     * code. Parceling keeps whatever value it holds.
     */
    public int code = -1; //返回值


    /**
     * Leaves every String null and every int 0, except code, which stays -1.
     */
    public MessageInfo() {
    }

    /**
     * Sets only version and vrBaseUrl; all other fields keep their defaults, so code reads -1.
     */
    public MessageInfo(int version, String vrBaseUrl) {
        this.version = version;
        this.vrBaseUrl = vrBaseUrl;
    }

    /**
     * Builds a one-line dump of all twenty fields for logging; null strings print as the text
     * null.
     */
    @Override
    public String toString() {
        return "MessageInfo{" +
                "callType=" + callType +
                ", noticeId='" + noticeId + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", projectId='" + projectId + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", sellerAvatar='" + sellerAvatar + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", buyerId='" + buyerId + '\'' +
                ", buyerCenterId='" + buyerCenterId + '\'' +
                ", buyerPhone='" + buyerPhone + '\'' +
                ", buyerAvatar='" + buyerAvatar + '\'' +
                ", buyerName='" + buyerName + '\'' +
                ", buyerGender=" + buyerGender +
                ", wsRoomId='" + wsRoomId + '\'' +
                ", rtcRoomId=" + rtcRoomId +
                ", version=" + version +
                ", h5Version='" + h5Version + '\'' +
                ", weappVersion='" + weappVersion + '\'' +
                ", code=" + code + '\'' +
                ", vrBaseUrl=" + vrBaseUrl +
                '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, eleven Strings, an int, a String,
     * two ints, two Strings, an int, then a String. With no field names in a Parcel, moving,
     * adding or retyping a field on one side only shifts every later read, so values land in the
     * wrong fields or the read fails.
     */
    public MessageInfo(Parcel in) {
        callType = in.readInt();
        noticeId = in.readString();
        orgCode = in.readString();
        projectId = in.readString();
        sellerId = in.readString();
        sellerAvatar = in.readString();
        sellerName = in.readString();
        buyerId = in.readString();
        buyerCenterId = in.readString();
        buyerPhone = in.readString();
        buyerAvatar = in.readString();
        buyerName = in.readString();
        buyerGender = in.readInt();
        wsRoomId = in.readString();
        rtcRoomId = in.readInt();
        version = in.readInt();
        h5Version = in.readString();
        weappVersion = in.readString();
        code = in.readInt();
        vrBaseUrl = in.readString();
    }


    /**
     * Plain accessors over the public fields; they add no checks or copies, so a null set here
     * comes back unchanged.
     */
    public String getBuyerAvatar() {
        return buyerAvatar;
    }

    public String getBuyerCenterId() {
        return buyerCenterId;
    }

    public int getBuyerGender() {
        return buyerGender;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public int getCallType() {
        return callType;
    }

    public int getCode() {
        return code;
    }

    public String getH5Version() {
        return h5Version;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getRtcRoomId() {
        return rtcRoomId;
    }

    public String getSellerAvatar() {
        return sellerAvatar;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public int getVersion() {
        return version;
    }

    public String getVrBaseUrl() {
        return vrBaseUrl;
    }

    public String getWeappVersion() {
        return weappVersion;
    }

    public String getWsRoomId() {
        return wsRoomId;
    }

    public void setBuyerAvatar(String buyerAvatar) {
        this.buyerAvatar = buyerAvatar;
    }

    public void setBuyerCenterId(String buyerCenterId) {
        this.buyerCenterId = buyerCenterId;
    }

    public void setBuyerGender(int buyerGender) {
        this.buyerGender = buyerGender;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRtcRoomId(int rtcRoomId) {
        this.rtcRoomId = rtcRoomId;
    }

    public void setSellerAvatar(String sellerAvatar) {
        this.sellerAvatar = sellerAvatar;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVrBaseUrl(String vrBaseUrl) {
        this.vrBaseUrl = vrBaseUrl;
    }

    public void setWeappVersion(String weappVersion) {
        this.weappVersion = weappVersion;
    }

    public void setWsRoomId(String wsRoomId) {
        this.wsRoomId = wsRoomId;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Strings go through writeString, so a null field comes back as null from
     * readString on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callType);
        dest.writeString(noticeId);
        dest.writeString(orgCode);
        dest.writeString(projectId);
        dest.writeString(sellerId);
        dest.writeString(sellerAvatar);
        dest.writeString(sellerName);
        dest.writeString(buyerId);
        dest.writeString(buyerCenterId);
        dest.writeString(buyerPhone);
        dest.writeString(buyerAvatar);
        dest.writeString(buyerName);
        dest.writeInt(buyerGender);
        dest.writeString(wsRoomId);
        dest.writeInt(rtcRoomId);
        dest.writeInt(version);
        dest.writeString(h5Version);
        dest.writeString(weappVersion);
        dest.writeInt(code);
        dest.writeString(vrBaseUrl);
    }

    /**
     * Android finds this static CREATOR by name when it unparcels; createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
