/*
 * Centered confirmation popup for removing a link: one button reports the bean to the listener and
 * closes, the other only closes.
 */
package com.dalreria.salesTools.app.old.widget.windows.popup

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.LinkedBean

class UnlinkPopup(context : Context, val bean: LinkedBean, val listener: DialogUnlinkListener?) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yjsales_dialog_unlink
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val popup = this
        // Confirm path: the listener is notified before dismissing, and with a null listener only
        // the dismiss runs.
        findViewById<TextView>(R.id.dialogUnlinkTvDismiss).setOnClickListener{
            listener?.dismissAssociate(bean)
            popup.dismiss()
        }
        findViewById<TextView>(R.id.dialogUnlinkTvNotLifted).setOnClickListener{
            popup.dismiss()
        }
    }

    /**
     * Caller's hook for the confirmed bean.
     */
    interface DialogUnlinkListener{
        fun dismissAssociate(bean: LinkedBean)
    }
}
