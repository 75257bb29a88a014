package com.dalreria.salesTools.app.old.common

import com.dalreria.salesTools.app.old.mvvm.eneitys.MerchantBean
import com.dalreria.salesTools.app.old.utils.UserManager

class IConstant {

    val merchantBean: MerchantBean
        get() = UserManager.getInstance().merchantBean

    companion object {
        /**
         * Each access builds a new IConstant, and merchantBean is read from UserManager on every
         * get.
         */
        val instance: IConstant
            get() = IConstant()
    }
}
