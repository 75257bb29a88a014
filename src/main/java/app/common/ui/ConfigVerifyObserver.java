/*
 * Handles a config verification response. Unlike ConfigInitObserver, it saves nothing and leaves
 * BaseUtils.isStarUp untouched on success, and only calls the callback. A failed request clears
 * isStarUp, posts SDK_INIT_CONFIG_ERROR and reports INVALID_CONFIG.
 */
package app.common.ui;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.base.InitError;
import com.zalrevio.ykxjlib.bean.SDKError;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.net.model.YKSDKConfigbean;
import com.zalrevio.ykxjlib.util.BaseUtils;

import app.net.api.ApiObserver;

import timber.log.Timber;

public final class ConfigVerifyObserver extends ApiObserver {
    public final YKSDK.InitSDKCallBack callback;

    public ConfigVerifyObserver(YKSDK.InitSDKCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        YKSDKConfigbean configbean1 = (YKSDKConfigbean) o;
        if (ConfigManager.verifyConfig(configbean1)) {
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            // A rejected config posts PROJECT_NO_AUTH but calls neither callback method, so the
            // callback never hears of it.
            XJEventBus.getDefault().post(new SDKError(ErrorCode.PROJECT_NO_AUTH));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        BaseUtils.isStarUp = false;
        XJEventBus.getDefault().post(new SDKError(ErrorCode.SDK_INIT_CONFIG_ERROR));
        if (null != callback) {
            callback.onFailure(InitError.INVALID_CONFIG, e.getMessage());
        }
        Timber.e("accept() called with: throwable = [" + e.toString() + "]");
    }
}
