package com.dalreria.salesTools.app.old.utils;

import com.dalreria.salesTools.app.old.mvvm.eneitys.MerchantBean;

import org.prinolor.android.utils.PreferenceUtils;

/**
 * The sales module's signed-in merchant (operator, building, role and flags from the system
 * parameters), kept in memory and saved to the preferences.
 */
public class UserManager {
    private static UserManager instance;
    private MerchantBean merchantBean;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private UserManager() {
        merchantBean = PreferenceUtils.getObject(MerchantBean.class);
        if (merchantBean == null) {
            merchantBean = new MerchantBean();
        }
    }

    public MerchantBean getMerchantBean() {
        return merchantBean;
    }

    public void SaveMerchant(MerchantBean bean) {
        merchantBean = bean;
        SaveMerchant();
    }

    public void SaveMerchant() {
        PreferenceUtils.setObject(merchantBean);
    }
}
