/*
 * Caches the OSS upload configuration. fetchOssConfig signs a request built from the saved start
 * parameters, calls the STS endpoint with retries and blocks its thread until a result arrives.
 * getOssConfig returns the cached value at once. When that value is missing or invalid,
 * getOssConfig starts a background thread that runs fetchOssConfig to refresh it.
 */
package app.common.ui;

import android.text.TextUtils;

import app.net.api.ApiManager;
import app.net.api.ApiObserver;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.OSSConfig;
import com.zalrevio.ykxjlib.bean.StartParams;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class OssConfigManager {
    // 异步更新机制
    public static volatile OSSConfig cachedConfig;
    public static volatile Map<String, String> cachedParams = new HashMap<>();

    public static OSSConfig fetchOssConfig() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        StartParams startParams = ConfigManager.getStartParams(YKSDK.getApplication());
        // With no org code, no request is made and null is returned, leaving the cache as it was.
        if (TextUtils.isEmpty(startParams.getOrgCode())) return null;

        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("project_id", startParams.getPid());
        baseParams.put("orgcode", startParams.getOrgCode());
        baseParams.put("path", MessageFormat.format("records/{0}/{1}", startParams.getOrgCode(), startParams.getPid()));

        Map<String, String> params = ConfigManager.buildParams(baseParams);
        // The TreeMap hands keys to the signing step in sorted order; slashes in path become %2F
        // only in this signing copy, while params keeps the raw path for the query.
        Map<String, String> signParams = new TreeMap<>(params);
        String path = signParams.get("path");
        if (path != null && !TextUtils.isEmpty(path)) {
            signParams.put("path", path.replace("/", "%2F"));
        }
        Map<String, String> signedParams = ConfigManager.signParams(signParams);
        // orgcode is put back after signing, so the header map carries it whatever signParams
        // returned.
        signedParams.put("orgcode", startParams.getOrgCode());

        ApiManager.getVrolApi().getOssUploadSts(signedParams, params)
                .retryWhen(new RetryPolicy(3, 3000)) // 设置重试策略
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        cachedConfig = (OSSConfig) o;
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        latch.countDown();
                    }
                });
        // Both callbacks count down, so await returns after success or after the final failure; on
        // failure the previous cachedConfig is returned.
        latch.await();
        Timber.d(("getOSSConfig() called with: ossConfig = [" + cachedConfig + "]"));
        return cachedConfig;
    }

    public static OSSConfig getOssConfig() {
        if (cachedConfig == null || cachedConfig.isInvalid()) {
            synchronized (OSSConfig.class) {
                if (cachedConfig == null || cachedConfig.isInvalid()) {
                    // Because the refresh runs on a new thread, this call returns the current
                    // value, which may be null or invalid; each call that sees it missing before a
                    // thread finishes starts another fetch.
                    new Thread(() -> {
                        try {
                            cachedConfig = fetchOssConfig();
                        } catch (Exception e) {
                            cachedConfig = null;
                        }
                    }).start();
                }
            }
        }
        return cachedConfig;
    }
}
