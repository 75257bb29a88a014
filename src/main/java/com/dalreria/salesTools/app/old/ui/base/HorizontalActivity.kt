/*
 * Hides the system bars through ImmersionBar in the CommonActivity immersion hook, keeping the bar
 * instance in mImmersionBar.
 */
package com.dalreria.salesTools.app.old.ui.base

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import org.prinolor.android.ui.CommonActivity

class HorizontalActivity : CommonActivity() {

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()
    }
}
