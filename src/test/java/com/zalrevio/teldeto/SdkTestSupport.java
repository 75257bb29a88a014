package com.zalrevio.teldeto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.ui.ActivityRegistry;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.base.InitError;
import com.zalrevio.ykxjlib.bean.YKinitConfig;
import com.zalrevio.ykxjlib.provider.InitProvider;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in on the port of the SDK's base-URL setting, and a wait that lets the main looper run.
 */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /** The running backend stand-in (its class sits in the unnamed package, so it is reached by reflection). */
    public static final class Backend {
        private final Object handle;

        Backend(Object handle) {
            this.handle = handle;
        }

        /** "path?name=value&..." of each request so far. */
        public List<String> requests() {
            List<String> result = new ArrayList<>();
            for (Object r : records()) {
                result.add(field(r, "path") + "?" + field(r, "params"));
            }
            return result;
        }

        /** The headers of each request so far whose path starts with the prefix. */
        @SuppressWarnings("unchecked")
        public List<Map<String, String>> headers(String pathPrefix) {
            List<Map<String, String>> result = new ArrayList<>();
            for (Object r : records()) {
                if (((String) field(r, "path")).startsWith(pathPrefix)) {
                    result.add((Map<String, String>) field(r, "headers"));
                }
            }
            return result;
        }

        /** The stand-in's record of each request so far. */
        private List<?> records() {
            try {
                return (List<?>) handle.getClass().getMethod("requests").invoke(handle);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object field(Object record, String name) {
            try {
                return record.getClass().getField(name).get(record);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public void stop() throws ReflectiveOperationException {
            handle.getClass().getMethod("stop").invoke(handle);
        }
    }

    /** What the app's start does first: the SDK's InitProvider (Robolectric creates no manifest provider itself). */
    public static void startSdk() {
        // Each test has a new application, but the SDK's activity registry is static: it kept the first test's
        // application (so the tracker went on that one and missed this test's activities) and its activities.
        // (The registry's first load reads YKSDK's application.)
        YKSDK.sApplication = RuntimeEnvironment.getApplication();
        ActivityRegistry.application = YKSDK.sApplication;
        ActivityRegistry.instance.activities.clear();
        ActivityRegistry.instance.xjActivityRunning = false;
        Robolectric.setupContentProvider(InitProvider.class, "com.dalreria.polyproperty.app.ykxj.initprovider");
    }

    /** The SDK's init as the host calls it (org01 / pid01 / seller01), done when the config answer has been taken. */
    public static void initSdk() {
        AtomicBoolean done = new AtomicBoolean();
        YKSDK.initSDK(new YKinitConfig("seller01", "pid01", "org01", "tok-teldeto01"), new YKSDK.InitSDKCallBack() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFailure(InitError errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        await("SDK init", done::get);
    }

    /** How the SDK's tests begin: the app's start (startSdk), the backend stand-in, then the SDK's init. */
    public static Backend startInitialized() throws ReflectiveOperationException {
        startSdk();
        Backend backend = startBackend();
        initSdk();
        return backend;
    }

    public static Backend startBackend() throws ReflectiveOperationException {
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ykxj_sdk_base_url));
        Method start = Class.forName("BackendStub").getMethod("start", int.class, Path.class);
        // The SDK keeps its base URL (the setting's port) for the whole run; another build's test on this
        // machine may hold that port for a moment, so wait for it.
        long end = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                return new Backend(start.invoke(null, base.getPort(), Paths.get("stubs/backend/data")));
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (System.currentTimeMillis() > end || !String.valueOf(e.getCause()).contains("Address already in use")) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException stop) {
                    throw new AssertionError(stop);
                }
            }
        }
    }

    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
