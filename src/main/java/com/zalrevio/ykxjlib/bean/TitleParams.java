/*
 * Describes a title bar: text, font size and colour, background colour, a back-button flag and a
 * status-bar style. Each value has a default, and the class can travel between Android components
 * through a Parcel.
 */
package com.zalrevio.ykxjlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleParams implements Parcelable {

    /**
     * These defaults apply only to the no-argument constructor; the six-argument and Parcel
     * constructors overwrite every field, including with null.
     */
    public String title = "";//标题文字
    public int fontSize = 18;//标题文字大小
    public String navBgColor = "#FFFFFF";//导航背景色
    public int isShowGoBack = 1;//是否显示返回按钮
    public String statusBarStyle = "0";//状态栏样式
    public String fontColor = "#333333";//导航栏文字颜色

    public TitleParams() {
    }

    /**
     * The isDeepColor argument is stored in statusBarStyle; there is no separate field for it.
     */
    public TitleParams(String title, int fontSize, String navBgColor, int isShowGoBack,
                       String isDeepColor, String fontColor) {
        this.title = title;
        this.fontSize = fontSize;
        this.navBgColor = navBgColor;
        this.isShowGoBack = isShowGoBack;
        this.statusBarStyle = isDeepColor;
        this.fontColor = fontColor;
    }

    /**
     * Reads String, int, String, int, String, String, the same order writeToParcel uses; both
     * methods must change together or later fields get shifted values.
     */
    public TitleParams(Parcel in) {
        title = in.readString();
        fontSize = in.readInt();
        navBgColor = in.readString();
        isShowGoBack = in.readInt();
        statusBarStyle = in.readString();
        fontColor = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getNavBgColor() {
        return navBgColor;
    }

    public int getIsShowGoBack() {
        return isShowGoBack;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setNavBgColor(String navBgColor) {
        this.navBgColor = navBgColor;
    }

    public void setIsShowGoBack(int isShowGoBack) {
        this.isShowGoBack = isShowGoBack;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * getIsDeepColor and setIsDeepColor are aliases for statusBarStyle, so a value set under
     * either name is what the other returns.
     */
    public String getIsDeepColor() {
        return statusBarStyle;
    }

    public void setIsDeepColor(String isDeepColor) {
        this.statusBarStyle = isDeepColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(fontSize);
        dest.writeString(navBgColor);
        dest.writeInt(isShowGoBack);
        dest.writeString(statusBarStyle);
        dest.writeString(fontColor);
    }

    /**
     * CREATOR is the static entry Android uses to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<TitleParams> CREATOR = new Creator<TitleParams>() {
        @Override
        public TitleParams createFromParcel(Parcel in) {
            return new TitleParams(in);
        }

        @Override
        public TitleParams[] newArray(int size) {
            return new TitleParams[size];
        }
    };
}
