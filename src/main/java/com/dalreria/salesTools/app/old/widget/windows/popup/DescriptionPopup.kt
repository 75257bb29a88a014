package com.dalreria.salesTools.app.old.widget.windows.popup

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.dalreria.salesTools.app.dynatown.old.R

/** An explanation text in the middle of the screen, closed by its button. */
class DescriptionPopup(context: Context, val content: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.yjsales_popup_description
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_description).text = content
        findViewById<TextView>(R.id.tv_know).setOnClickListener { dismiss() }
    }
}
