package app.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.sdk.android.oss.OSSClient;
import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.OSSConfig;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.bean.YKinitConfig;
import com.zalrevio.ykxjlib.net.model.LogRequest;
import com.zalrevio.ykxjlib.net.model.YKSDKConfigbean;
import com.zalrevio.ykxjlib.util.AuthManager;
import com.zalrevio.ykxjlib.util.BaseUtils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.net.api.ApiManager;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The SDK's configuration: the start params (org, project, role, env, seller) kept in the SDK's
 * preferences, the config request of init and its check, request signing, the OSS config and
 * client, remote logs and a few device facts.
 */
public class ConfigManager {
    public static final String PREFS = "ykxj_prefs";
    public static final String KEY_START_PARAMS = "start_params";

    public static volatile OSSConfig ossConfig;
    public static volatile OSSClient ossClient;
    public static volatile StartParams startParams;

    public interface StartParamsCallback {
        void onUrlReady(String url);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The saved start params; empty ones (no org or project) before any init.
     */
    public static StartParams getStartParams(Context context) {
        StartParams params = startParams;
        if (params == null) {
            params = loadStartParams(context);
        }
        return params;
    }

    public static StartParams loadStartParams(Context context) {
        String json = getPreferences(context).getString(KEY_START_PARAMS, null);
        StartParams params = TextUtils.isEmpty(json) ? null : BaseUtils.gson.fromJson(json, StartParams.class);
        if (params == null) {
            return new StartParams((String) null);
        }
        startParams = params;
        return params;
    }

    public static StartParams loadParams(Context context) {
        return getStartParams(context);
    }

    public static void saveStartParams(StartParams params) {
        startParams = params;
        getPreferences(YKSDK.getApplication()).edit()
                .putString(KEY_START_PARAMS, BaseUtils.gson.toJson(params)).apply();
    }

    public static void applyStartParams(StartParams params) {
        saveStartParams(params);
    }

    public static void applyStartUpParams(Context context, StartParams params) {
        saveStartParams(params);
    }

    /**
     * Saves the start params, so that the SDK's client built by the first request carries their
     * headers, then asks the config endpoint for the SDK config of this org and project;
     * ConfigInitObserver checks the answer.
     */
    public static void initConfig(YKinitConfig config, YKSDK.InitSDKCallBack callBack) {
        applyStartParams(new StartParams(config.getOrgcode(), config.getProject_id(), config.getRole(), "5", config.getUser_id()));
        Map<String, String> map = new HashMap<>();
        map.put("project_id", config.getProject_id());
        map.put("user_id", config.getUser_id());
        map.put("path", config.getObjectKey());
        Map<String, String> params = buildParams(map);
        Map<String, String> header = signParams(params);
        header.put("orgcode", config.getOrgcode());
        ApiManager.getVrolApi().postCommonOption(header, params)
                .compose(new SchedulerTransformer())
                .retryWhen(new RetryPolicy(2, 3000))
                .subscribe(new ConfigInitObserver(config, callBack));
    }

    /**
     * Accepts a config that opens at least one recording kind; its auth flags go to AuthManager
     * and its OSS config is kept.
     */
    public static boolean verifyConfig(YKSDKConfigbean config) {
        if (config == null || config.getAppAuth() == null) {
            return false;
        }
        YKSDKConfigbean.AppAuthBean auth = config.getAppAuth();
        AuthManager.get().saveXjType(auth.isAcxj(), auth.isZxxj());
        YKSDK.yksdkConfigbean = config;
        if (config.getOssConfig() != null) {
            ossConfig = config.getOssConfig();
        }
        return auth.isAcxj() || auth.isZxxj();
    }

    /**
     * The request parameters sorted by key, with the time stamp "_" added.
     */
    public static Map<String, String> buildParams(Map<String, String> params) {
        return BaseUtils.sortParams(params);
    }

    public static Map<String, String> wrapParams(Map<String, String> params) {
        return buildParams(params);
    }

    /**
     * Headers that sign the parameters: the SDK token and the md5 of "key=value&..." in key order
     * followed by the token.
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        String token = YKSDK.token == null ? "" : YKSDK.token;
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        Map<String, String> header = new HashMap<>();
        header.put("token", token);
        try {
            header.put("sign", BaseUtils.to32Md5(content + token));
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        }
        return header;
    }

    /**
     * The OSS config of the init answer or of the last STS answer; fetched when there is none.
     */
    public static OSSConfig getOssConfig() {
        if (ossConfig == null || ossConfig.isInvalid()) {
            OSSConfig fetched = OssConfigManager.getOssConfig();
            if (fetched != null) {
                ossConfig = fetched;
            }
        }
        return ossConfig;
    }

    /**
     * Posts one log line to the log endpoint; nothing is sent before the start params exist.
     */
    @SuppressLint("CheckResult")
    public static void sendLog(String tag, String log) {
        Map<String, String> params = LogRequest.parseFromMap(tag, log);
        if (params == null) {
            return;
        }
        ApiManager.getVrolApi().postAppLog(signParams(params), params)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Timber.d("sendLog %s", tag), e -> Timber.e("sendLog failed: %s", e.toString()));
    }

    /**
     * A system property such as ro.product.name, or "" when it can't be read.
     */
    public static String getSystemProperty(Context context, String key) {
        try {
            @SuppressLint("PrivateApi") Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static long getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
