/*
 * Base activity that, after the parent's creation step, asks AppStatusManager for the app status
 * and, when it reports -1, finishes every open activity and routes to the splash page instead of
 * continuing.
 */
package com.dalreria.salesTools.app.old.ui.base;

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
        // 应用状态异常时关闭所有页面并回到启动页
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            RxActivityTool.finishAllActivity();
            ARouter.getInstance().build("/comm/splash_activity").navigation();
        }
    }
}
