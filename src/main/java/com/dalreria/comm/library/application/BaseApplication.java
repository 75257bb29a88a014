/*
 * The process-wide Application that configures shared libraries at startup: refresh header and
 * footer, HTTP client, image placeholder, WebView directories, ARouter and Flutter. It keeps a
 * static reference to itself plus an in-memory token and token-expiry listener. Feature modules
 * can be started by reflection from ModuleConfig class names.
 */
package com.dalreria.comm.library.application;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.app.libbase.R;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.flutter.FlutterInit;
import com.dalreria.comm.library.interfaces.BaseApplicationImpl;
import com.dalreria.comm.library.live.interfaces.TokenOutListener;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;
import com.prinolor.app.lib.network.HttpUtils;

import org.prinolor.android.utils.RxActivityTool;

import java.util.List;

public class BaseApplication extends MyApplication {
    /**
     * Null until onCreate runs, so getThisApplication() must not be relied on earlier.
     */
    private static BaseApplication baseApplication;
    /**
     * Kept only in memory, so it starts as null each time the process starts until setToken is
     * called.
     */
    private String token;

    private TokenOutListener tokenOutListener;

    public TokenOutListener getTokenOutListener() {
        return tokenOutListener;
    }

    public void setTokenOutListener(TokenOutListener tokenOutListener) {
        this.tokenOutListener = tokenOutListener;
    }

    //动态刷新
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new MaterialHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new BallPulseFooter(context);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the config steps so code they reach can already use getThisApplication().
        baseApplication = this;
        Log.i("BaseApplication", getApplicationInfo().packageName + "-------------");
        initGlobalConfig();


        FlutterInit flutterInit = new FlutterInit();
        flutterInit.initFlutterBoost(this);

    }

    private void initGlobalConfig() {
        // Debug builds are detected at runtime and passed to the HTTP client, so network settings
        // differ between debug and release.
        HttpUtils.Companion.init(JConstant.getHttpUrl(), 30, 0, RxActivityTool.isAppDebug(this));
        ImageLoaderManager.setPlaceholderImage(R.mipmap.perchbig_ico);

        // 打印日志
        if (RxActivityTool.isAppDebug(this)) {
            // ARouter's log and debug switches must be set before ARouter.init to take effect,
            // which is why they come first.
            ARouter.openLog();
            ARouter.openDebug();
        }
        initWebView();
        // 尽可能早，推荐在Application中初始化
        ARouter.init(this);
    }

    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//android 9的WebView多进程处理
            String processName = getProcessName(this);
            // Only processes other than the main one, whose name equals the package name, get a
            // suffix. Each process then uses its own WebView data directory, which Android 9 and
            // later require for WebView in several processes.
            if (!getApplicationInfo().packageName.equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }

    }

    /**
     * Loads each class in ModuleConfig.modules by name and creates it with its no-argument
     * constructor. Only instances of BaseApplicationImpl are initialised, and any class that is
     * missing or fails to construct is silently skipped. It needs onCreate to have run first so
     * getThisApplication() is not null.
     */
    public void initModuleConfit() {
        for (String className : ModuleConfig.modules) {
            try {
                Class<?> clazz = Class.forName(className);
                Object moduleApp = clazz.newInstance();
                if (moduleApp instanceof BaseApplicationImpl) {
                    ((BaseApplicationImpl) moduleApp).init(getThisApplication());
                }
            } catch (Exception e) {
                // 模块不存在或无法实例化时忽略
            }
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static BaseApplication getThisApplication() {
        return baseApplication;
    }

    /**
     * Finds the current process name by matching its pid among running app processes, and returns
     * null when the context is null or no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningApps) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;

    }

    public interface ModuleConfig {
        // 登录
        String MODULE_LOGIN = "com.dalreria.app.login.interfaces.ApplicationImpl";
        String MODULE_SALES = "com.dalreria.salesTools.app.old.interfaces.ApplicationImpl";
        String MODULE_FRIENDSCLOUD = "com.renlalio.app.friendscloud.app.interfaces.ApplicationImpl";

        /**
         * Modules are initialised in this array's order: login, then sales, then friends cloud.
         */
        String[] modules = new String[]{MODULE_LOGIN, MODULE_SALES, MODULE_FRIENDSCLOUD};
    }

}
