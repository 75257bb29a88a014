/*
 * Describes one filter: a label, the parameter key sent with it, its options and the chosen
 * option. The is... methods compare paramKey against fixed keys using TextUtils.equals. That call
 * treats two nulls as equal but a null as unequal to any key, so a bean without a paramKey matches
 * none of them.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class FilterBookBean implements Serializable {
    public String showName;
    public String paramKey;
    public List<ListInfoBean> listInfo;
    /**
     * Defaults to an empty option, so reading its name or value needs no null check; both strings
     * start as null.
     */
    public ListInfoBean selectInfo = new ListInfoBean();
    public Integer flag;
    public boolean isSelected;
    //访客类型
    private static final String visitorType = "visitCustomType";
    //客户资料池里的状态,和资料状态
    public static final String ClientPoolOrFileStatus = "createArchivesStatus";
    //成交客户,流转客户回访状态
    private static final String showBackVisit = "workWechatRelateStatus";
    //客户来源
    private static final String customSrc = "customSource";

    public static class ListInfoBean implements Serializable{
        public String name;
        public String value;

        /**
         * Equality uses name and value rather than identity, so an option from a freshly loaded
         * list matches the stored selectInfo when both fields agree. hashCode uses the same two
         * fields, which keeps hash-based collections consistent with equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ListInfoBean that = (ListInfoBean) o;
            return Objects.equals(name, that.name) &&
                    Objects.equals(value, that.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, value);
        }
    }

    /**
     * For example, a paramKey of visitCustomType returns true here and false from the other three
     * checks.
     */
    public boolean isVisitorType() {
        return TextUtils.equals(paramKey, visitorType);
    }

    public boolean isClientPoolOrFileStatus() {
        return TextUtils.equals(paramKey, ClientPoolOrFileStatus);
    }

    public boolean isWorkWechatRelateStatus() {
        return TextUtils.equals(paramKey, showBackVisit);
    }

    public boolean isCustomSource(){
        return TextUtils.equals(paramKey, customSrc);
    }

}
