/*
 * Provides a custom input panel for the chat input area. It inflates a layout sized to the soft
 * keyboard height and forwards taps on its picture, camera and call items to a
 * TimInputItemClickedListener. Each click handler reads the listener field at tap time, so the
 * listener can be set before or after onCreateView. A tap with no listener set does nothing.
 */
package com.renlalio.lib_timim.tim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalreria.broker.app.message.tim.interfaces.TimInputItemClickedListener
import com.tencent.qcloud.tuicore.util.SoftKeyBoardUtil
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.BaseInputFragment
import com.renlalio.lib_timim.R

class TIMCustomInputFragment : BaseInputFragment() {
    var listener: TimInputItemClickedListener? = null
    fun setItemClickedListener(l: TimInputItemClickedListener) {
        listener = l
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tim_custom_input_view, container, false)
        // inflate only creates layoutParams for the root view when a non-null container is passed,
        // so this relies on the fragment having a container.
        val params = view.layoutParams
        // Sizes the panel to the soft keyboard height reported by SoftKeyBoardUtil.
        params.height = SoftKeyBoardUtil.getSoftKeyBoardHeight()
        view.layoutParams = params
        view.findViewById<View>(R.id.linPicture).setOnClickListener { v: View? ->
            if (listener != null) {
                listener!!.onPictureItemClicked()
            }
        }
        view.findViewById<View>(R.id.linCamera).setOnClickListener { v: View? ->
            if (listener != null) {
                listener!!.onCameraItemClicked()
            }
        }
        view.findViewById<View>(R.id.linCall).setOnClickListener { v: View? ->
            if (listener != null) {
                listener!!.onCallItemClicked()
            }
        }
        return view
    }
}
