/*
 * WebView that sends page calls to registered Java objects by reflection and sends native calls
 * into the page as JSON messages. It registers itself as the _dsbridge JavaScript interface and
 * puts InnerJavascriptInterface under _dsb in its own namespace map, so values the page returns
 * come back through the same call path. Outgoing calls get counting ids, and their handlers wait
 * in handlerMap until returnValue removes them by id. All script runs through evaluateJavascript,
 * which moves to the main thread when needed.
 */
package com.zalrevio.ykxjlib.library.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * WebView with a two-way bridge. The page calls native methods through the JavaScript object
 * "_dsbridge": call("namespace.method", "{\"data\":...,\"_dscbstub\":\"cb\"}"). Objects added with
 * addJavascriptObject answer with their @JavascriptInterface methods taking (Object) or
 * (Object, CompletionHandler). Native code calls page handlers with callHandler; the page sends
 * their return values back through "_dsb.returnValue".
 */
public class DWebView extends WebView {

    /**
     * Maps each namespace to its bridge object; the empty string is the namespace used for method
     * names without a dot.
     */
    public final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    public final Map<Integer, OnReturnValue> handlerMap = new ConcurrentHashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Exposes this view's call method to the page as _dsbridge; only @JavascriptInterface
        // methods can be reached from the page.
        super.addJavascriptInterface(this, "_dsbridge");
        addJavascriptObject(new InnerJavascriptInterface(), "_dsb");
    }

    public class InnerJavascriptInterface {
        @JavascriptInterface
        public void returnValue(Object args) throws JSONException {
            JSONObject jsonObject = (JSONObject) args;
            int id = jsonObject.getInt("id");
            // Removing by id means each pending handler fires at most once, and an unknown or
            // repeated id is ignored.
            OnReturnValue handler = handlerMap.remove(id);
            if (handler != null) {
                handler.onValue(jsonObject.opt("data"));
            }
        }
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /**
     * The page's entry: runs the named method and answers {"code":0,"data":result}, or code -1
     * when no such method exists. An asynchronous method answers through the page callback named
     * by "_dscbstub".
     */
    @JavascriptInterface
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            // The last dot splits the name: a.b.get gives namespace a.b and method get.
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                Timber.e("Js bridge called, but can't find a corresponded JavascriptObject, namespace: %s", namespace);
                return ret.toString();
            }
            // A null or empty argument string gives empty args, so arg and callback are both null.
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object arg = args.opt("data");
            String callback = args.optString("_dscbstub", null);
            // The two-parameter form taking a CompletionHandler is looked up first, and finding it
            // makes the call asynchronous.
            Method method = findMethod(jsb.getClass(), methodName, true);
            boolean async = method != null;
            if (method == null) {
                method = findMethod(jsb.getClass(), methodName, false);
            }
            // A method without @JavascriptInterface is refused with code -1, even when its name
            // and parameters match.
            if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
                Timber.e("Not find method \"%s\" implementation", methodName);
                return ret.toString();
            }
            method.setAccessible(true);
            Object result;
            if (async) {
                result = method.invoke(jsb, arg, new PageCompletionHandler(callback));
            } else {
                result = method.invoke(jsb, arg);
            }
            ret.put("code", 0);
            // For an asynchronous method this is only its direct return; the completion handler
            // sends the later result.
            ret.put("data", result == null ? JSONObject.NULL : result);
        } catch (InvocationTargetException e) {
            Timber.e(e.getCause(), "Call failed: %s", methodName);
        } catch (Exception e) {
            Timber.e(e, "Call failed: %s", methodName);
        }
        return ret.toString();
    }

    private static Method findMethod(Class<?> type, String name, boolean async) {
        for (Method m : type.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            // Matches by name and parameter count, plus CompletionHandler as the second type for
            // async; when several match, whichever getMethods lists first is used.
            if (m.getName().equals(name) && p.length == (async ? 2 : 1)
                    && (!async || p[1] == CompletionHandler.class)) {
                return m;
            }
        }
        return null;
    }

    public class PageCompletionHandler implements CompletionHandler<Object> {
        public final String callback;

        PageCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean complete) {
            // Without a _dscbstub from the page there is no callback to call, so the value is
            // dropped.
            if (callback == null) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
                // Builds for example cb({"code":0,"data":5}.data); a final result also appends
                // delete window.cb, so the callback is used once while progress updates keep it.
                String script = String.format("%s(%s.data);", callback, ret);
                if (complete) {
                    script += "delete window." + callback;
                }
                evaluateJavascript(script);
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Runs script on the main thread, where a WebView must be used.
     */
    public void evaluateJavascript(String script) {
        // Runs directly on the main thread. From any other thread the script is posted, so it runs
        // later and in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> super.evaluateJavascript(script, null));
        }
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        try {
            JSONObject message = new JSONObject();
            // Ids count up from 1, and the page sends callbackId back through _dsb.returnValue.
            int id = ++callID;
            if (handler != null) {
                handlerMap.put(id, handler);
            }
            message.put("method", method);
            message.put("callbackId", id);
            // data is the argument array serialised to a JSON string rather than a nested array,
            // and null args become [].
            message.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
            evaluateJavascript(String.format("window._handleMessageFromNative(%s)", message));
        } catch (JSONException e) {
            Timber.e(e);
        }
    }
}
