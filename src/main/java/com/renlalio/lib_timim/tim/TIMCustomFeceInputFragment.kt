/*
 * An input panel fragment that only inflates the same custom input layout as
 * TIMCustomInputFragment. It stores a listener through setItemClickedListener but attaches no
 * click handlers to the layout.
 */
package com.renlalio.lib_timim.tim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalreria.broker.app.message.tim.interfaces.TimInputItemClickedListener
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.BaseInputFragment
import com.renlalio.lib_timim.R

class TIMCustomFeceInputFragment : BaseInputFragment() {
    var listener: TimInputItemClickedListener? = null
    fun setItemClickedListener(l: TimInputItemClickedListener) {
        listener = l
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The panel keeps the height its layout defines; TIMCustomInputFragment instead sets it to
        // the keyboard height.
        return inflater.inflate(R.layout.fragment_tim_custom_input_view, container, false)
    }
}
