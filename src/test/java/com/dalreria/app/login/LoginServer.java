package com.dalreria.app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.login.utils.WxLoginToast;
import com.dalreria.comm.library.entitys.UserManager;

import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxFragmentUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app's server in the login tests: each path answers what the test set, else the backend
 * stand-in's data file (stubs/backend/data), and every request is kept. start() also points the app
 * at it and forgets the state the app keeps in static singletons between tests.
 */
public final class LoginServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public LoginServer start() throws Exception {
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), 0);
        forget(UserManager.class, "userManager");
        forget(WxLoginToast.class, "wxlogintoast");
        RxActivityTool.getActivityStack().clear();
        pointARouterAtThisTest();
        Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
        providers.setAccessible(true);
        ((Map<?, ?>) providers.get(null)).clear();
        // The role's address of the system parameters is where requests go.
        UserManager.getInstance().getSettingInfo().adviserReqAddress = base();
        UserManager.getInstance().getSettingInfo().serviceReqAddress = base();
        UserManager.getInstance().getUserInfo().character = 1;
        return this;
    }

    /** ARouter is set up once per sandbox: routes without a context start from this test's application. */
    public static void pointARouterAtThisTest() throws Exception {
        for (String holder : new String[] {"launcher._ARouter", "core.LogisticsCenter"}) {
            Field context = Class.forName("com.alibaba.android.arouter." + holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        }
    }

    public void stop() throws IOException {
        try {
            server.shutdown();
        } catch (IOException inFlight) {
            // A call that the screens left running (a later page's load) when the test ended; its answer is not awaited.
        }
    }

    public String base() {
        return server.url("/").toString();
    }

    /** path answers {"code":code,"msg":msg,"data":data}. */
    public void answer(String path, int code, String msg, String data) {
        answers.put(path, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}");
    }

    /** The parameters of the last request to path, or null when there was none. */
    public JSONObject last(String path) {
        List<JSONObject> all = all(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The parameters of every request to path, in order. */
    public List<JSONObject> all(String path) {
        List<JSONObject> found = new ArrayList<>();
        for (RecordedRequest r : requests) {
            if (r.getPath().equals("/" + path)) {
                String body = r.getBody().clone().readUtf8();
                found.add(body.startsWith("{") ? JSON.parseObject(body) : new JSONObject());
            }
        }
        return found;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = request.getPath().substring(1);
        String body = answers.get(path);
        Path served = Paths.get("stubs/backend", path);
        if (body == null && path.startsWith("files/") && Files.exists(served)) {
            // The pictures and downloads that the backend stand-in serves.
            try {
                return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(served)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (body == null) {
            Path file = Paths.get("stubs/backend/data", path + ".json");
            // A data file <path>#<name>=<value>.json answers a request with that parameter.
            String sent = request.getBody().clone().readUtf8();
            JSONObject params = sent.startsWith("{") ? JSON.parseObject(sent) : new JSONObject();
            for (String name : params.keySet()) {
                Path variant = Paths.get("stubs/backend/data", path + "#" + name + "=" + params.get(name) + ".json");
                if (Files.exists(variant)) {
                    file = variant;
                }
            }
            try {
                body = Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                        : "{\"code\":404,\"msg\":\"no data file for " + path + "\",\"data\":null}";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new MockResponse().setBody(body.replace("${BASE}", base()));
    }

    /** Runs the main looper until done holds (answers come from network threads), at most 5 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The looper's clock moves too, so that frames (layout) are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The fragment screen cls opened as the app opens it, in its host activity. */
    public static CommonActivity host(Class<?> cls, Bundle arguments) {
        Application app = RuntimeEnvironment.getApplication();
        RxFragmentUtil.startFragment(app, cls, arguments);
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The shown view under view whose text is text. */
    public static View text(View view, String text) {
        return text(view, text, true);
    }

    /** The view under view whose text is text; shown: only a shown one. */
    public static View text(View view, String text, boolean shown) {
        if (view instanceof TextView && (!shown || view.isShown()) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void forget(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
