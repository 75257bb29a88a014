package com.renlalio.lib_timim.tim.utils

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.renlalio.lib_timim.R

object TimUtils {
    /** Shows the user's tag for a user target above 0, hides it for none (0 or less). */
    @JvmStatic
    fun setUserTarget(userTarget: Int, view: AppCompatImageView) {
        if (userTarget > 0) {
            view.setImageResource(R.drawable.timim_user_tag)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
