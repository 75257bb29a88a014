/*
 * Base for view-model activities that restarts from the splash route when the app status is -1.
 * After super.onCreate it finishes every activity tracked by RxActivityTool, then navigates
 * through ARouter to /comm/splash_activity.
 */
package com.renlalio.app.friendscloud.app.ui.base;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.comm.library.appstatus.AppStatusManager;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.ui.BaseMActivity;

import org.prinolor.android.utils.RxActivityTool;

public class BaseActivity<T extends BaseViewModel> extends BaseMActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 应用被系统回收后重新从启动页进入
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            RxActivityTool.finishAllActivity();
            ARouter.getInstance().build("/comm/splash_activity").navigation();
        }
    }


}
