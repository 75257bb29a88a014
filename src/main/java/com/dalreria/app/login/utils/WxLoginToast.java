/*
 * Runs the prompt sequence after login. show waits three seconds on the main thread, then
 * showTreaty asks the server whether the privacy agreement must be shown; the answer leads either
 * to the agreement dialog or straight to showWX. showWX may offer WeChat binding, and confirming
 * it starts a WeChat login whose code is posted to the bind endpoint. One lazily created instance
 * shares a single repository and observer, and two preference values limit how often the binding
 * dialog appears.
 */
package com.dalreria.app.login.utils;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalreria.app.lib.wxshare.ShareResp;
import com.dalreria.app.lib.wxshare.WxShareManager;
import com.dalreria.app.login.R;
import com.dalreria.app.login.api.HttpPostService;
import com.dalreria.app.widget.PopoutPromptDialog;
import com.dalreria.comm.library.entitys.UserManager;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxTool;

/**
 * 隐私协议及微信绑定提示单例
 */
public class WxLoginToast {

    private static WxLoginToast wxlogintoast;
    /**
     * Preference keys: the number of binding prompts shown so far, and the flag that allows one
     * more prompt.
     */
    private String wxToastCount = "wxToastCount";
    private String isWxBind = "isWxBind";
    /**
     * Created in the constructor with the activity current at that moment, and reused for every
     * request this class sends.
     */
    BaseRepository repository;
    private Observer<ShareResp> wxBindObserver;

    public static WxLoginToast getInstance() {
        if (wxlogintoast == null) {
            synchronized (WxShareManager.class) {
                if (wxlogintoast == null) {
                    wxlogintoast = new WxLoginToast();
                }
            }
        }
        return wxlogintoast;
    }

    private WxLoginToast() {
        // Reopens the binding prompt whenever the instance is created; showWX closes it after one
        // prompt, so each instance shows the binding dialog at most once.
        setIsWxBind(true);
        repository = new BaseRepository();
        repository.setmContext(RxActivityTool.currentActivity());
    }

    private int getWxToastCount() {
        return PreferenceUtils.getValue(wxToastCount, 0);
    }

    /**
     * A null argument increments the stored count, so 2 becomes 3; any non-null value resets it to
     * 0.
     */
    private void setWxToastCount(Integer iCount) {
        if (iCount == null) {
            int count = getWxToastCount();
            PreferenceUtils.setValue(wxToastCount, ++count);
        } else {
            PreferenceUtils.setValue(wxToastCount, 0);
        }
    }

    private boolean getIsWxBind() {

        return PreferenceUtils.getValue(isWxBind, true);
    }

    private void setIsWxBind(boolean isWxBindValue) {
        PreferenceUtils.setValue(isWxBind, isWxBindValue);
    }

    /**
     * 是否弹出协议弹框
     */
    public void showTreaty() {
        // The token stays on the shared repository and is also sent with the later update and bind
        // posts.
        repository.setToken(UserManager.getInstance().getUserInfo().token);
        repository.sendPost(HttpPostService.getgyprivacy, null, Integer.class, false,
                new CallBack() {
                    @Override
                    public void onNext(RxResult result) {
                        // The result is read as an integer. A value of 1 shows the agreement
                        // dialog; any other value, or a failed request, moves on to the binding
                        // prompt.
                        if (Integer.parseInt(result.getResult().toString()) == 1)
                            showTreatyToast();
                        else
                            showWX();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showWX();
                    }
                });
    }

    /**
     * 弹出协议弹框
     */
    public void showTreatyToast() {
        // Only rightBtn continues: it opens the binding prompt and then reports the agreement as
        // read; leftBtn does nothing.
        PopoutPromptDialog.showTreaty(RxActivityTool.currentActivity(),
                "《示例应用隐私协议》更新", RxTool.getContext().getString(R.string.login_Treaty_text), "我知道了",
                new PopoutPromptDialog.OnClickBtn() {
                    @Override
                    public void rightBtn() {
                        showWX();
                        // Both outcomes of this post are ignored.
                        repository.sendPost(HttpPostService.updategyoperatorprivacy, null,
                                null, false,
                                new CallBack() {
                                    @Override
                                    public void onError(ApiException e) {

                                    }

                                    @Override
                                    public void onNext(RxResult result) {

                                    }
                                });
                    }

                    @Override
                    public void leftBtn() {

                    }
                });
    }

    /**
     * timer 3秒后执行
     */
    public void show() {
        // The timer emits once after 3000 ms, and observeOn delivers it on the main thread, where
        // the dialogs are shown.
        Observable.timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    showTreaty();
                });
    }

    /**
     * Toast 未绑定微信
     */
    public void showWX() {
        // Any one of three gates skips the dialog: the user is already bound, this instance has
        // already prompted, or the stored count has reached 3.
        if (UserManager.getInstance().getUserInfo().isBindWx
                || !getIsWxBind()
                || getWxToastCount() >= 3) {
            return;
        }
        // The flag is closed and the count raised before the dialog shows, so a second call
        // returns early; with a stored count of 2, this prompt is the last one.
        setIsWxBind(false);
        setWxToastCount(null);
        PopoutPromptDialog.show(RxActivityTool.currentActivity(),
                "绑定微信", "您当前暂未绑定微信，请立即绑定！", "取消", "确定",
                new PopoutPromptDialog.OnClickBtn() {
                    @Override
                    public void rightBtn() {

                        // Registered before WxLogin starts, so the response is received; its value
                        // is the code posted to wxbind. Only one observer is kept, and it removes itself.
                        if (wxBindObserver != null) {
                            // Removes the observer left by an earlier unanswered attempt, so that
                            // observer cannot also post a bind for this response.
                            LiveEventBus.get("WXENTRYRESPKEY", ShareResp.class).removeObserver(wxBindObserver);
                        }
                        wxBindObserver = new Observer<ShareResp>() {
                            @Override
                            public void onChanged(ShareResp resp) {
                            LiveEventBus.get("WXENTRYRESPKEY", ShareResp.class).removeObserver(this);
                            wxBindObserver = null;
                            JSONObject obj = new JSONObject();
                            obj.put("code", resp.getValue());
                            // On success, UserManager records the binding and the server's message
                            // is toasted; on failure, the error's display message is toasted.
                            repository.sendPost(HttpPostService.wxbind, obj, null, true,
                                    new CallBack() {
                                        @Override
                                        public void onNext(RxResult result) {
                                            UserManager.getInstance().setIsWxBind(true);
                                            Toast.makeText(RxTool.getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onError(ApiException e) {

                                            Toast.makeText(RxTool.getContext(), e.getDisplayMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                            }
                        };
                        // observeForever has no lifecycle owner, so the observer stays registered
                        // until the first response arrives or the next confirm replaces it.
                        LiveEventBus.get("WXENTRYRESPKEY", ShareResp.class).observeForever(wxBindObserver);
                        WxShareManager.Companion.getInstance().WxLogin();
                    }

                    @Override
                    public void leftBtn() {

                    }
                });

    }

}
