/*
 * Holds the extra push payload, which is only the category string that classifies the push.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

@SuppressWarnings("all")
public class JpushExtraBean {

    /**经纪包推送分类：referral（转介），result（成交），recommend（推荐）**/

    public String classifyData;
}
