package com.dalreria.comm.library.live;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.dalreria.comm.library.application.BaseApplication;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.emum.UploadType;
import com.dalreria.comm.library.entitys.UploadBean;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.comm.library.live.interfaces.TokenOutListener;
import com.prinolor.app.lib.network.HttpBuilder;
import com.prinolor.app.lib.network.HttpUtils;
import com.prinolor.app.lib.network.exception.ApiException;
import com.prinolor.app.lib.network.exception.CodeException;

import org.prinolor.android.live.AbsRepository;
import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.view.ProgressDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Posts requests to the app's server and hands the answers, parsed, to a CallBack (the owning
 * view model when none is given). The server answers {"code":200,"msg":"...","data":...}: code 200
 * is a success, 401 an expired token (BaseApplication's TokenOutListener is told), any other code
 * an error with msg; an optional "businessType" goes with either. Files upload as multipart posts to UPLOAD_PATH.
 */
public class BaseRepository extends AbsRepository {
    /** The server's upload path (multipart, relative to the base URL). */
    public static final String UPLOAD_PATH = "upload/file";

    public Context mContext;
    private String fragmentName;
    private String token;
    private JSONObject jsonObject;

    public void setmContext(Context context) {
        this.mContext = context;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    /** The token sent with each request; the logged-in user's unless one was set. */
    public String getToken() {
        if (token == null && BaseApplication.getThisApplication() != null) {
            return BaseApplication.getThisApplication().getToken();
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The parameters of the next request made without its own; a send starts a new one. */
    public JSONObject getJsonObject() {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public void sendPost(String path, boolean showProgress, CallBack callBack) {
        sendPost(path, null, null, showProgress, callBack);
    }

    public void sendPost(String path, JSONObject params, CallBack callBack) {
        sendPost(path, params, null, false, callBack);
    }

    public void sendPost(String path, JSONObject params, boolean showProgress, CallBack callBack) {
        sendPost(path, params, null, showProgress, callBack);
    }

    public void sendPost(String path, JSONObject params, Class<?> cls, CallBack callBack) {
        sendPost(path, params, cls, false, callBack);
    }

    public void sendPost(String path, JSONObject params, Class<?> cls, boolean showProgress, CallBack callBack) {
        request(path, params, cls, showProgress, HttpUtils.Companion.getTimeout(), HttpUtils.Companion.getRetry(), callBack);
    }

    public void send(HttpBuilder builder, Class<?> cls, CallBack callBack) {
        request(builder.getPath(), null, cls, false, builder.getTimeout(), builder.getRetry(), callBack);
    }

    private void request(String path, JSONObject params, Class<?> cls, boolean showProgress, int timeout, int retry, CallBack callBack) {
        String body = (params != null ? params : getJsonObject()).toJSONString();
        jsonObject = null;
        String url = JConstant.getHttpUrl() + path;
        Map<String, String> headers = headers();
        call(() -> HttpUtils.Companion.post(url, headers, body, timeout, retry), cls, showProgress, callBack);
    }

    /** Uploads the file at path (with params as form fields); the result is its UploadBean. */
    public void uplaod(UploadType uploadType, String path, HashMap<String, Object> params, CallBack callBack) {
        String url = JConstant.getHttpUrl() + UPLOAD_PATH;
        Map<String, String> headers = headers();
        Map<String, Object> fields = new HashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        fields.put("type", uploadType.getEcode());
        call(() -> HttpUtils.Companion.upload(url, headers, new File(path), fields), UploadBean.class, false, callBack);
    }

    /** Uploads paths one after the other; the result is the list of their UploadBeans. */
    public void uplaod(UploadType uploadType, List<String> paths, HashMap<String, Object> params, List<UploadBean> beans, CallBack callBack) {
        if (beans.size() >= paths.size()) {
            RxResult empty = new RxResult();
            empty.setCode(CodeException.Companion.getSUCCESS());
            empty.setResult(beans);
            callBack.onNext(empty);
            return;
        }
        uplaod(uploadType, paths.get(beans.size()), params, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                beans.add((UploadBean) result.getResult());
                if (beans.size() < paths.size()) {
                    uplaod(uploadType, paths, params, beans, callBack);
                } else {
                    result.setResult(beans);
                    callBack.onNext(result);
                }
            }

            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }
        });
    }

    /** Uploads paths one after the other; the result is their file URLs joined by commas. */
    public void uplaod(UploadType uploadType, List<String> paths, HashMap<String, Object> params, StringBuffer sb, CallBack callBack) {
        uplaod(uploadType, paths, params, new ArrayList<>(), new CallBack() {
            @Override
            public void onNext(RxResult result) {
                for (Object bean : (List<?>) result.getResult()) {
                    sb.append(sb.length() > 0 ? "," : "").append(((UploadBean) bean).fileUrl);
                }
                result.setResult(sb.toString());
                callBack.onNext(result);
            }

            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }
        });
    }

    /** Runs http off the main thread and delivers its answer (or failure) on it. */
    private void call(Callable<String> http, Class<?> cls, boolean showProgress, CallBack callBack) {
        CallBack cb = callBack != null ? callBack : (CallBack) getViewModel();
        ProgressDialogUtil progress = showProgress && mContext != null ? new ProgressDialogUtil(mContext) : null;
        if (progress != null) {
            progress.show();
        }
        addDisposable(Observable.fromCallable(http)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    if (progress != null) {
                        progress.hide();
                    }
                    deliver(text, cls, cb);
                }, e -> {
                    if (progress != null) {
                        progress.hide();
                    }
                    if (cb != null) {
                        cb.onError(new ApiException(e, CodeException.Companion.getERROR(), "网络连接失败，请稍后重试"));
                    }
                }));
    }

    /** The headers of every request: the token and the app's common header. */
    protected Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", getToken());
        headers.put("header", JConstant.getHeardsVal());
        return headers;
    }

    /** Reads the answer's envelope and calls back onNext or onError (telling the token listener on 401). */
    void deliver(String text, Class<?> cls, CallBack cb) {
        JSONObject answer;
        try {
            answer = JSON.parseObject(text);
        } catch (Exception e) {
            answer = null;
        }
        if (answer == null) {
            if (cb != null) {
                cb.onError(new ApiException(new Throwable(text), CodeException.Companion.getERROR(), "服务器返回信息错误"));
            }
            return;
        }
        int code = answer.getIntValue("code");
        String msg = answer.getString("msg");
        Object data = answer.get("data");
        String businessType = answer.getString("businessType");
        if (code != CodeException.Companion.getSUCCESS()) {
            if (code == CodeException.Companion.getTOKEN_OUT()) {
                tokenOut(code, msg);
            }
            if (cb != null) {
                String json = data == null || data instanceof String ? (String) data : JSON.toJSONString(data);
                cb.onError(new ApiException(new Throwable(msg), code, msg, json, businessType));
            }
            return;
        }
        RxResult result = new RxResult();
        result.setCode(code);
        result.setMsg(msg);
        result.setBusinessType(businessType);
        result.setClassName(cls == null ? "" : cls.getSimpleName());
        try {
            result.setResult(parse(data, cls));
        } catch (Exception e) {
            if (cb != null) {
                cb.onError(new ApiException(e, CodeException.Companion.getERROR(), "数据解析错误"));
            }
            return;
        }
        if (cb != null) {
            cb.onNext(result);
        }
    }

    /** data as the class asks: a list of it for an array, the text for String, the value itself for no class. */
    private static Object parse(Object data, Class<?> cls) {
        if (data == null || cls == null) {
            return data;
        }
        if (data instanceof JSONArray) {
            return JSON.parseArray(((JSONArray) data).toJSONString(), cls);
        }
        if (cls == String.class) {
            return data instanceof String ? data : JSON.toJSONString(data);
        }
        if (data instanceof JSONObject) {
            // Parsed from its text, which also fills beans' non-static inner classes.
            return JSON.parseObject(((JSONObject) data).toJSONString(), cls);
        }
        return TypeUtils.cast(data, cls, ParserConfig.getGlobalInstance());
    }

    private void tokenOut(int code, String msg) {
        BaseApplication app = BaseApplication.getThisApplication();
        TokenOutListener listener = app != null ? app.getTokenOutListener() : null;
        if (listener != null) {
            Context context = RxActivityTool.currentActivity();
            listener.tokenOut(context != null ? context : app, code, msg);
        }
    }
}
