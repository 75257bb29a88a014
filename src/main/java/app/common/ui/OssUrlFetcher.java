/*
 * Background thread that builds the public URL of an object from the OSS bucket and endpoint and
 * passes it to a callback; when there is no OSS config, it shows a long toast instead.
 */
package app.common.ui;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.OSSConfig;

import java.text.MessageFormat;

public final class OssUrlFetcher extends Thread {
    public final String objectKey;
    public final ConfigManager.StartParamsCallback callback;

    public OssUrlFetcher(String objectKey, ConfigManager.StartParamsCallback callback) {
        this.objectKey = objectKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String url;
            OSSConfig config = ConfigManager.getOssConfig();
            if (null != config) {
                url = MessageFormat.format("https://{0}.{1}/{2}", config.getBucket(), config.getEndpoint(), objectKey);
                if (null != callback) {
                    callback.onUrlReady(url);
                }
            } else {
                ToastUtil.showLong(YKSDK.getApplication(), "oss配置获取失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
