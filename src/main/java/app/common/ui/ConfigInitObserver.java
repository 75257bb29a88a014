/*
 * Handles the response of the SDK config request made during initialisation. If
 * ConfigManager.verifyConfig accepts the config, it builds StartParams from the init config, saves
 * them and sets BaseUtils.isStarUp before reporting success. A rejected config or a failed request
 * posts an SDKError on the event bus. A failed request also reports INVALID_CONFIG to the
 * callback.
 */
package app.common.ui;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.base.InitError;
import com.zalrevio.ykxjlib.bean.SDKError;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.bean.YKinitConfig;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.net.model.YKSDKConfigbean;
import com.zalrevio.ykxjlib.util.BaseUtils;

import app.net.api.ApiObserver;

import timber.log.Timber;

public final class ConfigInitObserver extends ApiObserver {
    public final YKinitConfig config;
    public final YKSDK.InitSDKCallBack callback;

    public ConfigInitObserver(YKinitConfig config, YKSDK.InitSDKCallBack callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast assumes the observed value is a YKSDKConfigbean; a value of any other type
        // throws ClassCastException.
        YKSDKConfigbean yKSDKConfig = (YKSDKConfigbean) o;
        if (ConfigManager.verifyConfig(yKSDKConfig)) {
            StartParams startParams = new StartParams(
                    config.getOrgcode(),
                    config.getProject_id(),
                    config.getRole(),
                    "5",
                    config.getUser_id());
            ConfigManager.saveStartParams(startParams);
            BaseUtils.isStarUp = true;
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            // On rejection the callback gets neither onSuccess nor onFailure, so only the bus
            // event reports it.
            XJEventBus.getDefault().post(new SDKError(ErrorCode.PROJECT_NO_AUTH));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        XJEventBus.getDefault().post(new SDKError(ErrorCode.SDK_INIT_CONFIG_ERROR));
        if (null != callback) {
            callback.onFailure(InitError.INVALID_CONFIG, e.getMessage());
        }
        Timber.e("accept() called with: throwable = [" + e.toString() + "]");
    }
}
