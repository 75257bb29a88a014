/*
 * Opens an UnlinkPopup for one LinkedBean and hands it the listener set beforehand, so setListener
 * must run before show for the confirm click to be reported.
 */
package com.dalreria.salesTools.app.old.widget.windows

import android.content.Context

import com.lxj.xpopup.XPopup
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.LinkedBean
import com.dalreria.salesTools.app.old.widget.windows.popup.UnlinkPopup

class UnlinkDialog(val context : Context) {
    companion object{
        fun get(context: Context):UnlinkDialog{
            return UnlinkDialog(context)
        }
    }

    /**
     * Null until setListener runs; the popup then receives null and skips the callback.
     */
    private var mListener: UnlinkPopup.DialogUnlinkListener? = null

    fun setListener(listener: UnlinkPopup.DialogUnlinkListener?): UnlinkDialog {
        mListener = listener
        return this
    }

    fun show(context : Context, bean: LinkedBean){
        XPopup.Builder(context)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(UnlinkPopup(context,bean,mListener))
            .show()
    }
}
