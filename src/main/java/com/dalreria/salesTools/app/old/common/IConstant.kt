/*
 * Gives Java-style getInstance and getMerchantBean access to UserManager's current merchant. Every
 * instance read builds a new IConstant, and every merchantBean read queries UserManager again.
 */
package com.dalreria.salesTools.app.old.common

import com.dalreria.salesTools.app.old.mvvm.eneitys.MerchantBean
import com.dalreria.salesTools.app.old.utils.UserManager

class IConstant {

    val merchantBean: MerchantBean
        @JvmName("merchantBeanValue") get() = UserManager.getInstance().merchantBean

    fun getMerchantBean(): MerchantBean = merchantBean

    companion object {
        val instance: IConstant
            @JvmName("instanceValue") get() = IConstant()

        @JvmStatic
        fun getInstance(): IConstant = instance
    }
}
