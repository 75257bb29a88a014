/*
 * Opens the sales module's main screen. onCreate sets the layout, registers the web share bridge,
 * lets MainSellActivity take incoming web shares, and asks the view model for the system
 * parameters. When that request reports success, the merchant's role decides what happens next. An
 * adviser gets four tabs in the bottom bar; any other role is sent to MainSellActivity and this
 * screen closes. Exiting through the back key takes two presses.
 */
package com.dalreria.salesTools.app.old.ui.activitys

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.comm.library.utils.WebShareCallByAndroid
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.emum.RoreType
import com.dalreria.salesTools.app.old.mvvm.mode.MainModel
import com.dalreria.salesTools.app.old.ui.base.BaseActivity
import com.dalreria.salesTools.app.old.ui.fragments.MineFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CustomFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.HomeFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.MessageRemindFragment
import com.dalreria.salesTools.app.old.widget.BottomLayout
import com.prinolor.app.lib.web.ui.AndroidInterface
import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.RxActivityTool

/**
 * The sales module's main screen (route /yjsales/main_activity): loads the system parameters of
 * the signed-in merchant, then shows the adviser's tabs, or hands over to the manager's main
 * screen for any other role.
 */
@Route(path = "/yjsales/main_activity")
class MainConsultantActivity : BaseActivity<MainModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yjsales_activity_main_consultant)
        AndroidInterface.setAndroidObj(WebShareCallByAndroid())
        MainSellActivity.receiveWebShares(this)
        mViewModel.initSystemparams()
    }

    override fun showSuccess(state: Int, msg: String?) {
        // This runs only after initSystemparams has answered with success, so the role is read
        // once loading is done.
        if (IConstant.getInstance().merchantBean.roleType != RoreType.CONSULTANT.ecode) {
            startActivity(Intent(this, MainSellActivity::class.java))
            finish()
            return
        }
        // The four fragments go to the bottom bar in this order and are shown inside the
        // vp_content container.
        val fragments: MutableList<BaseFragment> = arrayListOf(HomeFragment(), CustomFragment(), MessageRemindFragment(), MineFragment.newInstance(0))
        findViewById<BottomLayout>(R.id.bottomBarLayout).setFragments(this, R.id.vp_content, fragments)
    }

    private var mPreTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a press at 10000 ms shows the prompt and stores that time. A press at 11500
            // ms exits the app, but one at 12500 ms only prompts again.
            if (currentTimeMillis - mPreTime > 2000) {
                toast("是否退出")
                mPreTime = currentTimeMillis
            } else {
                RxActivityTool.AppExit(thisContext)
            }
        }
        return false
    }
}
