/*
 * Static helpers shared across the SDK. initUrl resolves the request and H5 addresses from the
 * start parameters into the single shared urlConfigBean. buildRecordUrl, changeSDKenv and
 * getUrlConfigBean then read or overwrite that bean, so initUrl has to run before a record URL is
 * built. Other methods build request metadata: a device header that reuses the UUID cached in
 * memory and persisted through SpUtil, an MD5-signed parameter object, and key-sorted parameters
 * with a timestamp. RSA payloads are decrypted block by block. The rest are small Android helpers
 * for permissions, foreground and thread checks, media duration, drawables and logging.
 */
package com.zalrevio.ykxjlib.util;

import app.common.ui.ConfigManager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.teldeto.R;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.bean.UrlConfigBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BaseUtils {

    /**
     * Shared Gson that writes null fields and pretty-prints; getThemeConfig serializes through it,
     * so null map values stay in the JSON text.
     */
    public static Gson gson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
    /**
     * In-memory copy of the device UUID, filled by getUUID on its first call; while this is empty,
     * getUUID reads the value from storage or creates it.
     */
    public static String UUIDS;

    public static boolean isStarUp = false;

    public static boolean IS_SDK_ENV = true;

    /**
     * 当前VR的版本号
     */
    public static final String VR_SDK_VERSION = "1.1.0";

    /**
     * One mutable holder of the resolved addresses. initUrl and changeSDKenv write its fields in
     * place, so every reader sees whichever of them ran last.
     */
    public static final UrlConfigBean urlConfigBean = new UrlConfigBean();

    /**
     * 初始化环境并配置请求及H5地址
     * 环境ENV: 1、本地 2、测试 4、预发 5、开放平台 -1、自定义，其余使用默认地址
     */
    public static void initUrl(Context context) {
        StartParams starParams = ConfigManager.getStartParams(context);

        // 设置默认值，防止为空
        if (TextUtils.isEmpty(starParams.getEnv())) {
            // "3" matches no case below, so an empty env falls through to the default addresses;
            // the value is also set on the returned StartParams object.
            starParams.setEnv("3");
        }

        String baseUrl = "https://api.example";
        String vrUrl = "https://h5.example";

        // Each case overrides only the addresses it assigns: "4" changes only the H5 address and
        // keeps the default request address, while "5" changes only the request address.
        switch (starParams.getEnv()) {
            case "1":
                // 本地
                baseUrl = "http://10.9.14.5:8083";
                vrUrl = "https://h5-staging.example";
                break;

            case "2":
                // 测试
                baseUrl = "https://api-staging.example";
                vrUrl = "https://h5-staging.example";
                break;

            case "4":
                // 预发
                vrUrl = "https://h5-preview.example";
                break;

            case "5":
                baseUrl = "https://openapi.example";
                break;

            // The custom environment blanks both addresses and the szzt address, so
            // environmentConfig below has to supply them; otherwise they stay empty strings.
            case "-1":
                // 自定义
                baseUrl = "";
                vrUrl = "";
                urlConfigBean.VR_URL_glb_xsdj_szzt = "";
                break;

            default:
                // 默认地址
                break;
        }

        // Written on every call, so running initUrl after changeSDKenv replaces the SDK addresses
        // again.
        urlConfigBean.BASE_URL = baseUrl;
        urlConfigBean.H5_glb_xsdj_zhxj_URL = vrUrl;

        // Non-empty fields of environmentConfig take priority over the env choice; empty or null
        // fields leave the env-derived address in place.
        StartParams.EnvironmentConfig environmentConfig = starParams.getEnvironmentConfig();
        if (environmentConfig != null) {
            if (!TextUtils.isEmpty(environmentConfig.getGateway())) {
                urlConfigBean.BASE_URL = starParams.getEnvironmentConfig().getGateway();
            }

            if (!TextUtils.isEmpty(environmentConfig.getGlb_xsdj_zhxj())) {
                urlConfigBean.H5_glb_xsdj_zhxj_URL = environmentConfig.getGlb_xsdj_zhxj();
            }

            if (!TextUtils.isEmpty(environmentConfig.getGlb_xsdj_szzt())) {
                urlConfigBean.VR_URL_glb_xsdj_szzt = environmentConfig.getGlb_xsdj_szzt();
            }
        }

        // The result of this check only goes into the log line below and changes no address; any
        // reflection failure leaves it false.
        boolean isHarmony = false;
        try {
            //检测是否harmony系统
            Class buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            isHarmony = "harmony".equals(osBrand);
        } catch (ClassNotFoundException e) {
            Timber.d("occured ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Timber.d("occured NoSuchMethodException");
        } catch (Exception e) {
            Timber.d("occur other problem");
        }

        Timber.e("%s%s", urlConfigBean.toString(), isHarmony);
    }


    /**
     * 拼接录制页跳转URL
     */
    public static String buildRecordUrl(Context context) {

        StartParams starParams = ConfigManager.getStartParams(context);

        String url = urlConfigBean.H5_glb_xsdj_zhxj_URL + "/zhxj";
        // LinkedHashMap keeps insertion order, so the query always lists its parameters as
        // org_code, project_id, seller_id, env, role.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("org_code", starParams.getOrgCode());
        map.put("project_id", starParams.getPid());
        map.put("seller_id", starParams.getSellId());
        map.put("env", starParams.getEnv());
        map.put("role", String.valueOf(starParams.getRole()));

        StringBuilder stringBuilder = new StringBuilder(url + "?");

        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {

                // Empty values and the literal text "null" in any case are skipped, so a missing
                // start parameter leaves out its key entirely instead of sending key=null.
                if (!TextUtils.isEmpty(entry.getValue()) && !"null".equalsIgnoreCase(entry.getValue())) {
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append("=");
                    // Values are URL-encoded as UTF-8; the keys are fixed ASCII and are appended
                    // as they are.
                    stringBuilder.append(URLEncoder.encode(entry.getValue(), "utf-8"));
                    stringBuilder.append("&");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Drops the last character. That is the trailing '&' after the last pair, or the '?' when
        // every value was skipped, so all-empty params give just the base address plus "/zhxj".
        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        Timber.d("xjpage url = [" + stringBuilder.toString() + "]");

        return stringBuilder.toString();
    }

    /**
     * 切换为SDK环境地址
     */
    public static void changeSDKenv() {
        // Replaces the request and H5 addresses with string-resource values; the szzt address
        // keeps whatever initUrl set.
        urlConfigBean.BASE_URL = YKSDK.getApplication().getString(R.string.ykxj_sdk_base_url);
        urlConfigBean.H5_glb_xsdj_zhxj_URL = YKSDK.getApplication().getString(R.string.ykxj_sdk_h5_url);
    }

    /**
     * 权限判断
     */
    public static boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted; an empty array passes the loop and
        // yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(YKSDK.getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    public static void setMainApp(Context context) {
        // Starts this package's launch activity from the given context.
        Intent launchIntent = YKSDK.getApplication().getPackageManager().getLaunchIntentForPackage(YKSDK.getApplication().getPackageName());
        context.startActivity(launchIntent);
    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system resources' density, not any Context. Adding 0.5 before truncating rounds
        // positive values to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断android当前是否处于前台运行
     */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // True only when a foreground-importance process has the same name as the app's process
        // name in ApplicationInfo; app processes with other names do not count.
        for (RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isInMainThread() {
        // Compares the calling thread's looper with the main looper; a worker thread that has no
        // looper gets null and returns false.
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * 获取音频时长，单位由ms转成s
     *
     * @param path 音频路径
     */
    public static long getMediaDuration(String path) throws IOException {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            //时长(毫秒)
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Returning here still runs the finally block, so the retriever is released.
            if (TextUtils.isEmpty(time)) return 0;
            duration = Long.parseLong(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            retriever.release();
        }
        // Integer division truncates, so 2999 ms becomes 2 s.
        return duration / 1000;
    }

    /**
     * Synchronized so that two first callers cannot each create and store a different UUID. Once
     * the field is set, later calls answer from memory without touching storage.
     */
    public static synchronized String getUUID() {
        if (!TextUtils.isEmpty(UUIDS)) {
            return UUIDS;
        }

        // 首次从本地存储获取，之后直接从内存获取
        String uuid = SpUtil.INSTANCE.decodeString("UUID", "");

        // Empty covers both a missing key and an unavailable store, since SpUtil returns null
        // without MMKV; either way a fresh UUID is made, and the encode call does nothing without
        // a store.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SpUtil.INSTANCE.encode("UUID", uuid);
        }
        UUIDS = uuid;
        return uuid;
    }

    /**
     * Collects the app version and label from PackageManager, the OS release, the product name and
     * manufacturer system properties, and the persistent UUID into one JSON header.
     */
    public static JSONObject fetchCommonHeader() {
        String versionName = "undefine";
        String systemVersion = android.os.Build.VERSION.RELEASE;
        String uuid = getUUID();
        String deviceName = ConfigManager.getSystemProperty(YKSDK.getApplication(), "ro.product.name");
        String deviceType = ConfigManager.getSystemProperty(YKSDK.getApplication(), "ro.product.manufacturer");
        // Version and name both stay "undefine" when the package lookup or label resource fails
        // partway.
        String appName = "undefine";
        try {
            PackageManager packageManager = YKSDK.getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(YKSDK.getApplication().getPackageName(), 0);
            versionName = packageInfo.versionName;
            int labelRes = packageInfo.applicationInfo.labelRes;
            String appNametemp = YKSDK.getApplication().getResources().getString(labelRes);
            // The label is URL-encoded as UTF-8, so spaces or non-ASCII characters are sent
            // percent-encoded.
            appName = URLEncoder.encode(appNametemp, "UTF-8");
        } catch (PackageManager.NameNotFoundException | UnsupportedEncodingException
                | Resources.NotFoundException e) {
            e.printStackTrace();
        }
        JSONObject header = new JSONObject();
        try {
            header.put("app_version", versionName);
            header.put("system_version", systemVersion);
            header.put("deivice_name", deviceName);
            header.put("device_type", deviceType);
            header.put("app_name", appName);
            header.put("deivce_uuid", uuid);
            // 格式为 "厂商名-AndroidPhone"
            header.put("platform", deviceType + "-AndroidPhone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d(header.toString());
        return header;
    }


    /**
     * 获取主题配置
     */
    public static JSONObject getThemeConfig() {
        // Round-trips the theme map through Gson text into an org.json object. A null map
        // serializes to "null", which JSONObject rejects, so the method then logs and returns
        // null.
        Map<String, String> themeConfig = YKSDK.getINSTANCE().themeConfig;
        String jsonTheme = gson.toJson(themeConfig);
        JSONObject object = null;
        try {
            object = new JSONObject(jsonTheme);
            Timber.d("getThemeConfig() jsonTheme: " + jsonTheme);
        } catch (JSONException e) {
            e.printStackTrace();
            Timber.e("themeConfig is null,jsonTheme = %s", jsonTheme);
        }
        return object;
    }

    /**
     * 动态创建的矩形Shape，
     */
    public static GradientDrawable createRectangleDrawable(int colorInt, int strokeColorInt, int strokeWidth, float radius) {
        // Any exception while configuring falls back to a blank GradientDrawable, so callers
        // always receive a non-null drawable.
        try {
            GradientDrawable drawable = new GradientDrawable();
            //矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            //内部填充颜色
            drawable.setColor(colorInt);
            //边框宽度，边框颜色
            drawable.setStroke(strokeWidth, strokeColorInt);
            //圆角半径
            drawable.setCornerRadius(radius);
            return drawable;
        } catch (Exception ex) {
            return new GradientDrawable();
        }
    }

    /**
     * 根据状态生成接待状态JSON
     *
     * @param videoStatus 1: type为"xj"，2: type为"vr"，其他: 非接待中
     * @param signId      type为"xj"时放入params
     */
    public static String getReceiptingStatus(int videoStatus, String signId) {
        JSONObject result = new JSONObject();
        try {
            // Example: (1, "a1") gives recepting true, type "xj" and params {"signId":"a1"}; (0,
            // anything) gives recepting false, an empty type and empty params.
            switch (videoStatus) {
                case 1:
                    result.put("recepting", true);
                    result.put("type", "xj");
                    // Anonymous JSONObject subclass filled by an instance initializer; with a null
                    // signId, org.json's put drops the key and params stays empty.
                    result.put("params", new JSONObject() {{
                        put("signId", signId);
                    }});
                    break;
                case 2:
                    result.put("recepting", true);
                    result.put("type", "vr");
                    result.put("params", new JSONObject());
                    break;
                default:
                    result.put("recepting", false);
                    result.put("type", "");
                    result.put("params", new JSONObject());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 获取毫秒的时间戳
     */
    public static long getServerTime() {
        // Returns the device clock in milliseconds; no server is consulted.
        return System.currentTimeMillis();
    }

    /**
     * 签名
     */
    public static JSONObject fetchXSDJ() {
        StartParams startParams = ConfigManager.getStartParams(YKSDK.getApplication());

        String orgcode = startParams.getOrgCode();
        String projectid = startParams.getPid();
        String userid = startParams.getSellId();

        // token = md5(orgcode + projectid + userid + "XSDJ_ZHXJts_" + 时间戳)，32位
        long currentTime = System.currentTimeMillis();
        // The same millisecond string goes into the hash and into the returned ts field, so the
        // two always match.
        String ts = "" + currentTime;
        String token = "";
        try {
            // If MD5 is unavailable, the token stays an empty string and the object is still
            // returned.
            token = to32Md5(String.format("%s%s%sXSDJ_ZHXJts_%s", orgcode, projectid, userid, ts));
        } catch (NoSuchAlgorithmException e) {
            // 忽略
        }
        JSONObject result = new JSONObject();
        try {
            result.put("orgcode", orgcode);
            result.put("projectid", projectid);
            result.put("token", token);
            result.put("ts", ts);
            result.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 32位md5
     */
    public static String to32Md5(String str) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        MessageDigest instance = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so non-ASCII input is hashed in that
        // encoding.
        byte[] digest = instance.digest(str.getBytes());
        for (byte b : digest) {
            int shortStr = b & 0xff;
            // Bytes below 16 get a leading 0, so each byte yields exactly two hex digits and the
            // result is always 32 characters long: 0x0a becomes "0a".
            if (shortStr < 16) {
                sb.append(0);
            }
            sb.append(Integer.toHexString(shortStr));
        }
        return sb.toString();
    }

    /**
     * 按key排序参数并追加时间戳
     */
    public static Map<String, String> sortParams(Map<String, String> map) {
        // Keys are ordered by String.compareTo, that is by UTF-16 code unit, so "B" comes before
        // "a". A null key in the input makes the comparator throw during putAll.
        Map<String, String> mapTemp = new TreeMap<>((obj1, obj2) -> {
            return obj1.compareTo(obj2);
        });
        mapTemp.putAll(map);
        // Added after putAll, so it replaces any caller value under "_"; that key sorts after
        // uppercase keys and before lowercase ones.
        mapTemp.put("_", String.valueOf(System.currentTimeMillis()));
        return mapTemp;
    }

    /**
     * Reads the current Application through the hidden ActivityThread API. It throws
     * NullPointerException when the result is null or reflection fails, printing the reflection
     * error first.
     */
    public static Application getApplicationByReflect() {
        try {
            @SuppressLint("PrivateApi") Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            Object at = currentActivityThread.invoke(null);
            Method getApplication = activityThread.getMethod("getApplication");
            Object app = getApplication.invoke(at);
            if (app == null) {
                throw new NullPointerException("you should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("you should init first");
    }

    /**
     * RSA解密
     */
    public static String rsaDecrypt(String gson, String privateKey) throws
            InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The key is Base64 text without line wrapping, holding a PKCS#8-encoded RSA private key;
        // the ciphertext below is decoded the same way.
        byte[] buffer = Base64.decode(privateKey, Base64.NO_WRAP);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey1 = keyFactory.generatePrivate(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey1);
        byte[] encryptedData = Base64.decode(gson, Base64.NO_WRAP);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            // Decrypts in 128-byte chunks, the block size of a 1024-bit RSA key; 256 input bytes
            // decrypt as two blocks at offsets 0 and 128.
            if (inputLen - offSet > 128) {
                cache = cipher.doFinal(encryptedData, offSet, 128);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen
                        - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * 128;
        }
        // Decrypted pieces are concatenated and decoded with the platform default charset.
        return new String(out.toByteArray());
    }

    public static void sendLog(String log) {
        // Empty-tag overload; both forms end in ConfigManager.sendLog.
        sendLog("", log);
    }

    public static void sendLog(String tag, String log) {
        ConfigManager.sendLog(tag, log);
    }

    public static UrlConfigBean getUrlConfigBean() {
        return urlConfigBean;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // DrawableCompat.wrap may return a different object, so callers must use the returned
        // drawable for the tint to take effect.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }
}
