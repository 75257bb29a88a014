/*
 * Builds the SDK's single HTTP entry point: one Retrofit instance over an OkHttp client, whose
 * generated proxies back the ApiService and VrApiService calls this class re-exposes by
 * delegation. Construction registers VR, APP and SPA domain URLs with RetrofitUrlManager and picks
 * their path prefixes by BaseUtils.IS_SDK_ENV. It then builds the client with a disk cache, an
 * online/offline Cache-Control interceptor and a header interceptor filled from
 * OssConfigManager.cachedParams. Those header values are computed from the start params only when
 * the shared map is empty, so later clients reuse the same entries. If construction throws, a
 * toast is shown and the proxies stay null, so the delegating methods emit an empty BaseResponse
 * instead of calling the network.
 */
package app.net.api;

import app.common.ui.ConfigManager;
import app.common.ui.NetworkUtils;
import app.common.ui.OssConfigManager;
import app.common.ui.StoragePaths;
import app.common.ui.ToastUtil;

import app.network.api.ApiMarker;
import app.network.api.ApiService;
import app.network.api.VrApiService;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.BleConfig;
import com.zalrevio.ykxjlib.bean.OSSConfig;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.bean.UrlConfigBean;
import com.zalrevio.ykxjlib.net.model.BaseResponse;
import com.zalrevio.ykxjlib.net.model.BleConfigRequest;
import com.zalrevio.ykxjlib.net.model.ScanLoginTokenResult;
import com.zalrevio.ykxjlib.net.model.VrCallNumRequest;
import com.zalrevio.ykxjlib.net.model.VrCallNumResult;
import com.zalrevio.ykxjlib.net.model.YKSDKConfigbean;
import com.zalrevio.ykxjlib.util.BaseUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class ApiManager implements ApiService,ApiMarker,VrApiService {

    public final Application application;
    public VrApiService vrolApiService;
    public ApiService acxjApiService;

    /**
     * Fills OssConfigManager.cachedParams from the stored start params and copies it into a new
     * interceptor's headers. yk-data-t is the current time in seconds with six decimals, e.g.
     * 1234567 ms gives "1234.567000". yk-data-v is the 32-char MD5 of org code + pid + that
     * timestamp + a fixed suffix. With an empty org code or pid it toasts, clears the map and
     * drops cachedConfig instead.
     */
    public final RequestParamInterceptor createHeaderInterceptor() throws NoSuchAlgorithmException {
        StartParams source = ConfigManager.loadStartParams(application);
        RequestParamInterceptor headerInterceptor = new RequestParamInterceptor();
        final Context context = application;

        Map<String, String> headerParamsMap = OssConfigManager.cachedParams;

        // A non-empty map is reused as is, so the timestamp and signature stay as they were at
        // first fill.
        if (headerParamsMap.size() == 0) {
            if (!TextUtils.isEmpty(source.getOrgCode()) &&
                    !TextUtils.isEmpty(source.getPid())) {

                final String t = String.format(Locale.US, "%.6f",
                          (double) (System.currentTimeMillis()) / (double) 1000 );

                OssConfigManager.cachedParams.put("yk-data-o", source.getOrgCode());
                OssConfigManager.cachedParams.put("yk-data-p", source.getPid());

                OssConfigManager.cachedParams.put("yk-data-t", t);
                OssConfigManager.cachedParams.put("yk-data-v",
                        BaseUtils.to32Md5(source.getOrgCode() + source.getPid() + t + "YOUR_SIGN_SECRET"));

                OssConfigManager.cachedParams.put("orgcode", source.getOrgCode());
                OssConfigManager.cachedParams.put("build_version", Build.VERSION.SDK_INT + "");
                OssConfigManager.cachedParams.put("deivce_uuid", BaseUtils.getUUID());
                OssConfigManager.cachedParams.put("deivice_name", ConfigManager.getSystemProperty(context.getApplicationContext(),"ro.product.name")) ;
                OssConfigManager.cachedParams.put("device_type", ConfigManager.getSystemProperty(context.getApplicationContext(),"ro.product.manufacturer")) ;


                OssConfigManager.cachedParams.put("org_code", source.getOrgCode());
                OssConfigManager.cachedParams.put("project_id", source.getPid());
                // sellId and role are inserted unquoted, e.g. sellId 7 and role 2 give
                // {"sellId":7,"role":2}; a null value becomes the text null.
                OssConfigManager.cachedParams.put("seller_info", String.format("{\"sellId\":%s,\"role\":%s}", source.getSellId(), source.getRole()));
                OssConfigManager.cachedParams.put("system_version", Build.VERSION.RELEASE);

                // app版本号及应用名
                try {
                    PackageManager manager = context.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                    String version = info.versionName;
                    // labelRes is 0 when the label is a plain string rather than a resource;
                    // getString then throws Resources.NotFoundException and the catch sets
                    // app_name to "undefine".
                    int labelRes = manager.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
                    String appName = context.getResources().getString(labelRes);
                    OssConfigManager.cachedParams.put("app_version", version);
                    // The label is URL-encoded as UTF-8 because OkHttp rejects non-ASCII
                    // characters in header values.
                    OssConfigManager.cachedParams.put("app_name",URLEncoder.encode(appName,"UTF-8") );
                    Timber.d("init header getHeader() called with: headers = [" + OssConfigManager.cachedParams + "]");
                } catch (PackageManager.NameNotFoundException | UnsupportedEncodingException
                        | Resources.NotFoundException e) {
                    e.printStackTrace();
                    // If getPackageInfo itself failed, app_version is never set and only app_name
                    // gets the fallback.
                    OssConfigManager.cachedParams.put("app_name", "undefine");
                }

            } else {
                ToastUtil.showShort(YKSDK.getApplication(), "OrgCode or Pid is Empty");
                Timber.e(new Throwable("getHeader"), "OrgCode or Pid is null");

                if (OssConfigManager.cachedParams != null) {
                    OssConfigManager.cachedParams.clear();
                }
                if (OssConfigManager.cachedConfig != null) {
                    OssConfigManager.cachedConfig = null;
                }
            }
        }
        // Re-read after the branch: in the empty org code or pid case this is the now-cleared map,
        // so no headers are added.
        headerParamsMap = OssConfigManager.cachedParams;
        Log.d("TAG", "addHeaderParamsMap() called with: headerParamsMap = [" + headerParamsMap + "]");

        if (headerParamsMap != null) {
            headerInterceptor.headers.putAll(headerParamsMap);
        }
        return headerInterceptor;
    }


    /**
     * The JVM initializes INSTANCE once, on first access to this holder, which runs the
     * constructor and its network setup lazily.
     */
    public static class SingletonHolder {
        public static final ApiManager INSTANCE = new ApiManager();
    }

    /**
     * An empty BASE_URL is only logged; the shared instance is still returned, with null proxies
     * if the constructor failed on that URL.
     */
    public static ApiService getAppApi() {
        if (TextUtils.isEmpty(BaseUtils.getUrlConfigBean().BASE_URL)) {
            Timber.e(new Throwable("getAppApi"), "UrlConfig is null,check if call startUp");
        }
       return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the same singleton as getAppApi, with the same log-only check.
     */
    public static VrApiService getVrolApi() {
        if (TextUtils.isEmpty( BaseUtils.getUrlConfigBean().BASE_URL)) {
            Timber.e(new Throwable("getVrolApi"), "UrlConfig is null,check if call startUp");
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Reads the application and URL config from the SDK at construction, so YKSDK and BaseUtils'
     * URL config must be set up before the first getAppApi or getVrolApi call.
     */
    public ApiManager() {

        final Application application = YKSDK.getApplication();
        this.application = application;

        final UrlConfigBean urlConfigBean = BaseUtils.getUrlConfigBean();

        try {
            // IS_SDK_ENV picks the path set, e.g. BASE_URL B gives APP as B/xsdj/app in SDK mode
            // and B/bff-xsdj-app/api/v1 otherwise.
            if (BaseUtils.IS_SDK_ENV) {
                RetrofitUrlManager.getInstance().putDomain("VR", urlConfigBean.BASE_URL+"/xsdj-vr");
                RetrofitUrlManager.getInstance().putDomain("APP", urlConfigBean.BASE_URL+"/xsdj/app");
                RetrofitUrlManager.getInstance().putDomain("SPA", urlConfigBean.BASE_URL+"/spa");
            } else {
                RetrofitUrlManager.getInstance().putDomain("VR", urlConfigBean.BASE_URL +"/xsdj-vrol");
                RetrofitUrlManager.getInstance().putDomain("APP", urlConfigBean.BASE_URL +"/bff-xsdj-app/api/v1");

                RetrofitUrlManager.getInstance().putDomain("SPA", urlConfigBean.BASE_URL+"/bff-xsdj-spa");
            }

            // Retrofit requires a base URL ending in "/", hence ensureTrailingSlash; an empty or
            // malformed URL throws here and lands in the catch below.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ensureTrailingSlash(urlConfigBean.BASE_URL))
                    .client(createHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory( GsonConverterFactory.create())
                    .build();
            // Both proxies come from the one Retrofit, so they share cache, headers and timeouts.
            vrolApiService = retrofit.create(VrApiService.class);

            acxjApiService = retrofit.create(ApiService.class);
            retrofit.create(ApiMarker.class);


        } catch (Throwable e) {
            // Any failure leaves one or both proxies null; the delegating methods below treat that
            // as an empty response.
            ToastUtil.showShort(YKSDK.getApplication(), "InvalidUrl");
            e.printStackTrace();
        }
    }

    /**
     * Appends "/" only to a non-empty string lacking one, e.g. "B" becomes "B/"; null, empty and
     * "B/" are returned unchanged.
     */
    public final String ensureTrailingSlash(String s) {
        if (!TextUtils.isEmpty(s) && !s.endsWith("/")) {
            return s + "/";
        }
        return s;
    }

    /**
     * Called from the constructor, so building the client is also what first triggers the
     * cachedParams fill through createHeaderInterceptor.
     */
    public final OkHttpClient createHttpClient() {

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.eventListenerFactory(NetworkEventListeners.FACTORY);
        // 50 * 1024 * 1024 = 52,428,800 bytes; without this cache the offline FORCE_CACHE path has
        // nothing to return.
        final Cache cache = new Cache(new File(StoragePaths.netCacheDir), 50 * 1024 * 1024);

        // 无网络时强制读取缓存；响应头在有网络时设为 max-age=0，无网络时允许读取最多4周的过期缓存
        final Interceptor interceptor = chain -> {

            Request request = chain.request();
            // With FORCE_CACHE, OkHttp answers from cache only and returns a 504 when nothing is
            // cached.
            if (!NetworkUtils.isNetworkAvailable(YKSDK.getApplication())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            // max-age=0 lets the response be stored but makes it stale at once, so online requests
            // go back to the server.
            if (NetworkUtils.isNetworkAvailable(YKSDK.getApplication())) {
                int maxAge = 0;
                response = response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds.
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        };

        // The same lambda runs as network interceptor, rewriting the headers that decide caching,
        // and as application interceptor, forcing cache for offline requests and shaping the
        // response the caller sees.
        builder.addNetworkInterceptor(interceptor);
        builder.addInterceptor(interceptor);


        try {
            // Added after the cache interceptor in the application chain; if MD5 is unavailable
            // the client is built without these headers.
            builder.addInterceptor(createHeaderInterceptor());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        builder.cache(cache);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // Connect times out after 10 s, reads and writes after 20 s; failed connections are
        // retried by OkHttp.
        builder.retryOnConnectionFailure(true);

        // with(builder) installs RetrofitUrlManager's interceptor so the domains registered in the
        // constructor are applied to requests.
        return RetrofitUrlManager.getInstance().with(builder).build();
    }


    /**
     * When the constructor failed, emits one empty BaseResponse instead of an error, so callers
     * must check its fields.
     */
    @Override
    public Observable<BaseResponse<BleConfig>> getReceiveCardConfig(BleConfigRequest request) {

        return acxjApiService == null ? Observable.just(new BaseResponse<>()) :
                acxjApiService.getReceiveCardConfig(request);
    }

    /**
     * Same null fallback as getReceiveCardConfig, through the proxy created from ApiService.
     */
    @Override
    public Observable<BaseResponse<VrCallNumResult>> getVrCallMsgPhoneNum(VrCallNumRequest request) {

        return acxjApiService == null ? Observable.just(new BaseResponse<>()) :
                acxjApiService.getVrCallMsgPhoneNum(request);
    }

    /**
     * The request map is forwarded unchanged to the ApiService proxy.
     */
    @Override
    public Observable<BaseResponse<OSSConfig>> getAcxjOssUploadSts(Map<String, String> request) {

        return acxjApiService == null ? Observable.just(new BaseResponse<>()) :
                acxjApiService.getAcxjOssUploadSts(request);
    }

    /**
     * VR-side calls go through vrolApiService and forward the caller's header map as given.
     */
    @Override
    public Observable<BaseResponse<YKSDKConfigbean>> postCommonOption(Map<String, String> requestsMap, Map<String, String> header) {



        return vrolApiService == null ? Observable.just(new BaseResponse<>()) :
                vrolApiService.postCommonOption(requestsMap,header);
    }

    /**
     * Same fallback as postCommonOption; both maps are passed through unchanged.
     */
    @Override
    public Observable<BaseResponse<OSSConfig>> getOssUploadSts(Map<String, String> requestsMap, Map<String, String> headerMap) {

        return vrolApiService == null ? Observable.just(new BaseResponse<>()) :
                vrolApiService.getOssUploadSts(requestsMap,headerMap);
    }

    /**
     * Emits an untyped empty BaseResponse when vrolApiService is null.
     */
    @Override
    public Observable<BaseResponse> postAppLog(Map<String, String> request, Map<String, String> header) {

        return vrolApiService == null ? Observable.just(new BaseResponse<>()) :
                vrolApiService.postAppLog(request,header);
    }

    /**
     * Same null fallback as the other delegations; the RequestBody is forwarded unchanged.
     */
    @Override
    public Observable<BaseResponse<ScanLoginTokenResult>> getQrCodeApplyToken(RequestBody requestBody) {
        return acxjApiService == null ? Observable.just(new BaseResponse<>()) :
                acxjApiService.getQrCodeApplyToken(requestBody);
    }

    /**
     * Uses the ApiService proxy, so it falls back to an empty response when that proxy was not
     * created.
     */
    @Override
    public Observable<BaseResponse<ScanLoginTokenResult>> qrCodeAuthLogin(RequestBody requestBody) {
        return acxjApiService == null ? Observable.just(new BaseResponse<>()) :
                acxjApiService.qrCodeAuthLogin(requestBody);
    }
}
