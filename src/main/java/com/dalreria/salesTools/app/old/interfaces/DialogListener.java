package com.dalreria.salesTools.app.old.interfaces;

import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BasicInfoBean;

/**
 * Callback that hands back one BasicInfoBean.OptionList through onGetLastBean.
 */
public interface DialogListener {
	void onGetLastBean(BasicInfoBean.OptionList resultlist);
}
