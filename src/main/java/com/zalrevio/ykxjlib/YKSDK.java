/*
 * Holds SDK-wide state on one eagerly created instance plus static fields: the Application, the
 * token, the custom config, the theme colors and the error listeners. onAppCreate stores the
 * Application, registers activity lifecycle tracking, and initializes MMKV, the image loader and
 * the RxJava error handler. initSDK validates a config and passes it to ConfigManager. initSDKydxs
 * instead signs a request and posts it with retries. SDKError events posted on XJEventBus reach
 * onCallMessageInfo, which forwards them to every registered listener. The audio library is
 * reached only through reflection, both when a page is launched and at logout.
 */
package com.zalrevio.ykxjlib;

import app.net.api.ApiManager;
import app.common.ui.ActivityRegistry;
import app.common.ui.ActivityTracker;
import app.common.ui.ConfigManager;
import app.common.ui.ConfigVerifyObserver;
import app.common.ui.RetryPolicy;
import app.common.ui.SchedulerTransformer;
import app.common.ui.StoragePaths;
import app.common.ui.ToastUtil;
import app.ui.util.log.DebugLogTree;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;

import tools.reflect.ReflectException;
import tools.reflect.ReflectInvoker;

import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.base.InitError;
import com.zalrevio.ykxjlib.bean.RecordCmd;
import com.zalrevio.ykxjlib.bean.SDKError;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.bean.TitleParams;
import com.zalrevio.ykxjlib.bean.YKSdkCustomConfig;
import com.zalrevio.ykxjlib.bean.YKinitConfig;
import com.zalrevio.ykxjlib.library.event.Subscribe;
import com.zalrevio.ykxjlib.library.event.ThreadMode;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.library.imageLoader.core.ImageLoader;
import com.zalrevio.ykxjlib.library.imageLoader.core.ImageLoaderConfiguration;
import com.zalrevio.ykxjlib.net.model.YKSDKConfigbean;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class YKSDK {
    public static final YKSDK INSTANCE = new YKSDK();
    /**
     * Static, but onAppCreate assigns it through the instance. getApplication throws until it is
     * set.
     */
    public static Application sApplication;
    /**
     * Duplicates are allowed, so a listener added twice is called twice for each error, and
     * removeErrorListener drops only the first occurrence.
     */
    public final List<ISDKErrorListener> iSdkErrorCallBackList = new ArrayList<>();
    /**
     * Returned by getYksdkConfigbean, which gives null until this field is assigned.
     */
    public static YKSDKConfigbean yksdkConfigbean;
    /**
     * Static and shared by every instance. initSDK sets it from the config and UpdateToken
     * replaces it.
     */
    public static String token;
    public YKSdkCustomConfig ykSdkCustomConfig;
    /**
     * Key "0" holds the main theme color as a hex string. The constructor seeds it and
     * getMainThemeColor parses it.
     */
    public Map<String,String> themeConfig = new HashMap<>();
    /**
     * Every construction, INSTANCE included, subscribes the object to XJEventBus so that
     * onCallMessageInfo receives SDKError events.
     */
    public YKSDK() {
        XJEventBus.getDefault().register(this);
        themeConfig.put("0","#5BA5FE");
    }

    // 为 Application 注册 Activity 生命周期回调
    private void bindApplication() {
        // The Application is read from ActivityRegistry, not from sApplication. If the registry's
        // value is null, startup ends with a NullPointerException.
        ActivityRegistry registry = ActivityRegistry.instance;
        Application application = ActivityRegistry.application;
        if (application == null) {
            throw new NullPointerException("YKSDK is not init");
        }
        // Lifecycle callbacks go to an ActivityTracker bound to the same registry that
        // getActivities and isStartXjpage read.
        application.registerActivityLifecycleCallbacks(new ActivityTracker(registry));
    }

    /**
     * A null or invalid config posts SDK_INIT_PARAMS_ERROR to the listeners and reports
     * INVALID_CONFIG to the callback, if there is one, leaving SDK state untouched. Otherwise
     * success or failure is decided by ConfigManager.
     */
    public static void initSDK(YKinitConfig yKinitConfig, InitSDKCallBack iInitSDKCallBack) {
        if (yKinitConfig == null || yKinitConfig.isInvalid()) {
            // 参数不合法，将使用 cordova 插件
            Timber.e("YKinitConfig is invalid, running cordova plugin");
            XJEventBus.getDefault().post(new SDKError(ErrorCode.SDK_INIT_PARAMS_ERROR));
            if (iInitSDKCallBack!=null){
                iInitSDKCallBack.onFailure(InitError.INVALID_CONFIG, "YKinitConfig is invalid");
            }
            return;
        } else {
            BaseUtils.IS_SDK_ENV = true;
            BaseUtils.changeSDKenv();
            getYKVRSdkConfig(yKinitConfig,iInitSDKCallBack);
        }
    }

    /**
     * Throws instead of returning null, so onAppCreate's version lookup and loadDefaultPage fail
     * at once if the Application was never stored.
     */
    public static Application getApplication() {
        if (sApplication == null)
            throw new IllegalStateException("you must be call YKSDK.onAppCreate() on Application first!");
        return sApplication;
    }

    public static YKSDK getINSTANCE() {
        return INSTANCE;
    }

    /**
     * 更新Token
     *
     * @param newToken token
     */
    public void UpdateToken(String newToken) {
        // Overwrites the static token read by getToken. There is no check, so passing null clears
        // it.
        token = newToken;
    }

    public interface InitSDKCallBack {
        void onSuccess();
        void onFailure(InitError errCode, String errMsg);
    }

    /**
     * sdk 异常回调
     */

    public  void addErrorListener(ISDKErrorListener listener) {
        // Null is ignored, so the one-argument onAppCreate, which passes null, adds no listener.
        if (listener == null) {
            return;
        }
        iSdkErrorCallBackList.add(listener);
    }


    public  void removeErrorListener(ISDKErrorListener listener) {
        if (listener == null) {
            return;
        }
        iSdkErrorCallBackList.remove(listener);
    }

    /**
     * Sends each error's numeric val and enum name to the listeners in the order they were added.
     * The list is iterated directly, so a listener must not add or remove listeners from inside
     * sdkError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallMessageInfo(SDKError sdkError) {
        for (ISDKErrorListener iSdkErrorCallBack : iSdkErrorCallBackList) {
            iSdkErrorCallBack.sdkError(sdkError.error.val, sdkError.error.name());
        }
    }

    /**
     * 应用程序初始化化
     * @param app
     */
    public void onAppCreate(Application app) {
        onAppCreate(app, null);
    }

    /**
     * 应用程序初始化化
     * @param app
     * @param listener
     */
    public void onAppCreate(Application app, ISDKErrorListener listener) {
        // Set before the version lookup below, because that lookup goes through getApplication.
        this.sApplication = app;
        addErrorListener(listener);
        // 在项目 Application 中初始化
        bindApplication();

        // 获取版本号
        try {
            // For example, a versionName of 1.0 gives "Android1.0", with no separator. If the
            // lookup fails, platform is left unchanged.
            StoragePaths.platform = "Android" + getApplication().getPackageManager()
                    .getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 初始化 MMKV
        MMKV.initialize(app);
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(app)
                .build();
        ImageLoader.getInstance().init(configuration);
        // RxJava errors that could not be delivered are logged here instead of reaching RxJava's
        // default handler, which would crash the process.
        RxJavaPlugins.setErrorHandler(throwable -> Timber.e("setErrorHandler: throwable = ["+throwable+"]"));
    }

    public static void getYKVRSdkConfig(YKinitConfig ykInitConfig, InitSDKCallBack iInitSDKCallBack) {
        // The token is stored before ConfigManager.initConfig runs. That call also receives the
        // callback, so it decides whether success or failure is reported.
        token = ykInitConfig.getToken();
        ConfigManager.initConfig(ykInitConfig, iInitSDKCallBack);
    }

    public static void setStartUpParams(StartParams startParams) {
        // Uses sApplication directly, so a call made before onAppCreate passes null instead of
        // throwing the way getApplication does.
        ConfigManager.applyStartUpParams(sApplication, startParams);
        BaseUtils.initUrl(sApplication);
    }

    public String getToken() {
        return token;
    }

    /**
     * 获取当前sdk的版本号
     *
     * @return
     */
    public String getSDKVersion() {
        // A fixed string, separate from the host app's versionName stored in
        // StoragePaths.platform.
        return "1.1.0";
    }

    public interface ISDKErrorListener {
        void sdkError(int sdkErrorCode, String sdkErrorMessage);
    }


    public void initSDKydxs(StartParams startParams,InitSDKCallBack iInitSDKCallBack){
        // Sets startup mode and clears SDK-environment mode, the reverse of initSDK, before
        // applying the params.
        BaseUtils.isStarUp = true;
        BaseUtils.IS_SDK_ENV = false;
        ConfigManager.applyStartParams(startParams);

        String uuid = BaseUtils.getUUID();
        Map<String, String> infopList = new HashMap<>();
        infopList.put("project_id", startParams.getPid());
        infopList.put("user_id", startParams.getSellId());
        // For example, orgCode A1, pid 7 and uuid u give the path records/A1/7/u.
        infopList.put("path", MessageFormat.format("records/{0}/{1}/{2}", startParams.getOrgCode(),startParams.getPid(), uuid));
        Map<String, String> buildParams = ConfigManager.buildParams(infopList);
        // The headers are signed from the body alone. orgcode is added to the headers afterwards,
        // so it is not part of the signed input. The result reaches the callback through
        // ConfigVerifyObserver.
        Map<String, String> header = ConfigManager.signParams(buildParams);
        String orgCode = startParams.getOrgCode();
        header.put("orgcode", orgCode);
        ApiManager.getVrolApi().postCommonOption(header,buildParams)
                .compose(new SchedulerTransformer())
                .retryWhen(new RetryPolicy(2, 3000))
                .subscribe(new ConfigVerifyObserver(iInitSDKCallBack));

    }


    public YKSDKConfigbean getYksdkConfigbean() {
        return yksdkConfigbean;
    }

    /**
     * 判断是否正在启动sdk
     * @return
     */
    public boolean isStartXjpage(){
        return ActivityRegistry.instance.xjActivityRunning;
    }

    /**
     * 退出登陆后重置一些值
     */
    public void loginOutCleanInfo(){
        // A running page is stopped through a RecordCmd(0) event. Otherwise
        // RecordManager's queryDevices, which stops the recording, is called reflectively, and any Throwable, including a missing
        // class, is swallowed. isStarUp is cleared on both paths.
        if (isStartXjpage()){
            // Stops a running page with a RecordCmd(0) event. Otherwise RecordManager's
            // queryDevices, which stops the recording, is called through reflection, and any
            // Throwable, including a missing class, is printed and swallowed. isStarUp is cleared
            // on both paths.
            XJEventBus.getDefault().post(new RecordCmd(0));
        }else{
            try {
                ReflectInvoker.forName("com.teldeto.audiolib.RecordManager").call("getInstance")
                        .invoke("queryDevices", null, null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        BaseUtils.isStarUp = false;
    }

    /**
     * Returns the registry's own list, not a copy.
     */
    public  List<Activity> getActivities() {
        return ActivityRegistry.instance.activities;
    }

    /**
     * Exposes the listener list itself, so changes made through it skip the null check in
     * addErrorListener.
     */
    public List<ISDKErrorListener> getiSdkErrorCallBackList() {
        return iSdkErrorCallBackList;
    }
    public int getMainThemeColor(){
        // Color.parseColor throws IllegalArgumentException if key "0" is missing or not a color.
        // The seeded "#5BA5FE" parses to an opaque color.
        return Color.parseColor(themeConfig.get("0"));
    }

    /**
     * 启动sdk 落地页
     */
    public void loadDefaultPage(){
        // A ReflectException, such as the service class being absent, becomes a toast and a log
        // instead of propagating. getApplication can still throw IllegalStateException here.
        try {
            ReflectInvoker.forName("com.teldeto.audiolib.service.YKAudioService")
                    .invoke("loadDefaultPage", getApplication());
        } catch (ReflectException e) {
            ToastUtil.showShort(sApplication,"loadDefaultPage is error");
            Timber.e("AudioService start fail : %s", e.toString());
            e.printStackTrace();
        }
    }

    public void loadDefaultPage(TitleParams params){
         try {
            // Same as the no-argument overload, but params is passed along, so the service needs a
            // loadDefaultPage that takes two arguments.
            ReflectInvoker.forName("com.teldeto.audiolib.service.YKAudioService")
                    .invoke("loadDefaultPage", getApplication(),params);
        } catch (ReflectException e) {
             ToastUtil.showShort(sApplication,"loadDefaultPage is error");
            Timber.e("AudioService start fail : %s", e.toString());
            e.printStackTrace();
        }
    }
    /**
     * 设置第三方自定义配置
     */

    public void setYkSdkCustomConfig(YKSdkCustomConfig ykSdkCustomConfig) {
        this.ykSdkCustomConfig = ykSdkCustomConfig;
    }

    public YKSdkCustomConfig getYKSdkCustomConfig() {
        // Creates a default config when none is set, so this never returns null, even after
        // setYkSdkCustomConfig(null).
        if (ykSdkCustomConfig==null){
            ykSdkCustomConfig = new YKSdkCustomConfig();
        }

        return ykSdkCustomConfig;
    }

    public void showLog(boolean isShow){
        getYKSdkCustomConfig().setShowLog(isShow);
        // Turning logging on uproots every Timber tree before planting one DebugLogTree, so
        // repeated calls do not stack trees. Turning it off only updates the flag and leaves
        // existing trees planted.
        if (isShow){
            Timber.uprootAll();
            Timber.plant(new DebugLogTree());
        }
    }

}
