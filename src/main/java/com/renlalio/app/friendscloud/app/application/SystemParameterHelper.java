/*
 * Keeps one shared holder for the current MerchantBean. The bean is read lazily from stored
 * preferences and written back only when asked. getInstance creates the holder once, checking
 * before and inside the lock. getMerchantBean and setMerchantBean share the cached merchantBean
 * field, so a bean set in memory is what later reads return, even before it is stored.
 */
package com.renlalio.app.friendscloud.app.application;

import com.renlalio.app.friendscloud.app.mvvm.eneitys.MerchantBean;

import org.prinolor.android.utils.PreferenceUtils;

public class SystemParameterHelper {
    private MerchantBean merchantBean;
    public static SystemParameterHelper systemParameterHelper;

    public static SystemParameterHelper getInstance() {
        if (systemParameterHelper == null) {
            synchronized (SystemParameterHelper.class) {
                if (systemParameterHelper == null) {
                    systemParameterHelper = new SystemParameterHelper();
                }
            }
        }
        return systemParameterHelper;
    }

    public MerchantBean getMerchantBean() {
        if (merchantBean == null) {
            // Runs only while the cache is empty, so a stored bean is loaded once and then served
            // from memory.
            merchantBean = PreferenceUtils.getObject(MerchantBean.class);

            if (merchantBean == null) {
                // Falls back to an empty bean, so this method never returns null.
                merchantBean = new MerchantBean();
            }
        }
        return merchantBean;
    }


    public void setMerchantBean(MerchantBean merchantBean, boolean commitNow) {
        this.merchantBean = merchantBean;
        // With commitNow false the stored copy keeps its old value, and setting null this way
        // makes the next getMerchantBean reload from preferences.
        if (commitNow) {
            PreferenceUtils.setObject(merchantBean);
        }
    }


}
