/*
 * Supplies temporary OSS credentials to the OSS SDK. getFederationToken builds a request from the
 * saved start parameters plus a fresh UUID path and calls the STS endpoint with retries. A
 * successful response becomes an OSSFederationToken, and its config is also stored in
 * ConfigManager.ossConfig. The method blocks on a latch until storeToken or onTokenError has set
 * the token field, then returns that field.
 */
package app.common.ui;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.bean.OSSConfig;
import com.zalrevio.ykxjlib.bean.SDKError;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.util.BaseUtils;

import app.net.api.ApiManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public final class OssCredentialProvider extends OSSFederationCredentialProvider {
    /**
     * Written by the subscriber callbacks and read after the latch; the latch's countDown and
     * await order makes the write visible to the reading thread.
     */
    public OSSFederationToken token;

    public final Context context;

    public OssCredentialProvider(Context context) {
        super();
        this.context = context;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        try {
            final CountDownLatch latch = new CountDownLatch(1);
            StartParams startParams = ConfigManager.getStartParams(context);
            // A missing start-params object or org code means no request and a null token.
            if (startParams == null || TextUtils.isEmpty(startParams.getOrgCode())) {
                return null;
            }
            String uuid = BaseUtils.getUUID();
            Map<String, String> map = new HashMap<>();
            map.put("project_id", startParams.getPid());
            map.put("orgcode", startParams.getOrgCode());
            // Each call uses a new UUID as the last path segment under records/orgcode/pid.
            String path = MessageFormat.format("records/{0}/{1}/{2}", startParams.getOrgCode(), startParams.getPid(), uuid);
            map.put("path", path);
            ApiManager.getAppApi().getAcxjOssUploadSts(map)
                    .retryWhen(new RetryPolicy(10, 3000))//设置重试策略
                    .map(config -> {
                        // A response that is not a success posts SDK_NET_ERROR and maps to null;
                        // RxJava 2 rejects a null from map with a NullPointerException, which
                        // reaches onTokenError and leaves token null.
                        if (config.isSuccess()) {
                            OSSConfig ossConfig = config.getData();
                            String accessKeyId = ossConfig.getAccessKeyId();
                            String accessKeySecret = ossConfig.getAccessKeySecret();
                            String security_token = ossConfig.getSecurity_token();
                            String expiration = ossConfig.getExpiration();
                            ConfigManager.ossConfig = ossConfig;
                            Timber.e("");
                            return new OSSFederationToken(accessKeyId, accessKeySecret, security_token, expiration);

                        } else {
                            XJEventBus.getDefault().post(new SDKError(ErrorCode.SDK_NET_ERROR));
                            return null;
                        }
                    })
                    .subscribe(
                            oss -> storeToken(latch, oss),
                            throwable -> onTokenError(latch, throwable));

            // Blocks the caller until a subscriber counts down; ten retries three seconds apart
            // can take more than thirty seconds.
            latch.await();

        } catch (Exception e) {
            // Any exception, including an interrupted wait, is printed, and whatever token holds
            // is returned.
            e.printStackTrace();
        }
        return token;
    }

    private void onTokenError(CountDownLatch latch, Throwable throwable) {
        token = null;
        latch.countDown();

    }

    private void storeToken(CountDownLatch latch, OSSFederationToken oss) {
        token = oss;
        latch.countDown();
    }
}
