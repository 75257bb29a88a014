/*
 * Activity that hides the bars with ImmersionBar's BarHide.FLAG_HIDE_BAR;
 * BaseFragment.startHorizontalFragment launches it with a fragmentName extra.
 */
package com.renlalio.app.friendscloud.app.ui.base;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import org.prinolor.android.ui.CommonActivity;

public class HorizontalActivity extends CommonActivity {

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }
}
