/*
 * Displays a string in an XPopup-hosted DescriptionPopup; get only wraps the constructor, and show
 * opens the popup.
 */
package com.dalreria.salesTools.app.old.widget.windows

import android.content.Context

import com.lxj.xpopup.XPopup
import com.dalreria.salesTools.app.old.widget.windows.popup.DescriptionPopup

class DescriptionDialog(val context : Context, val content: String) {
    companion object{
        fun get(context: Context, content: String):DescriptionDialog{
            return DescriptionDialog(context,content)
        }
    }

    fun show(){
        // Each call builds a fresh popup, which closes on an outside tap or the back key.
        XPopup.Builder(context)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(DescriptionPopup(context,content))
            .show()
    }
}
