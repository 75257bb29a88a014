package com.dalreria.salesTools.app.old;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalreria.comm.library.entitys.UserManager;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The backend stand-in in-process for the sales tests, the app signed in as one of its accounts. */
public final class SalesBackend {
    private final Object handle;
    public final String base;

    private SalesBackend(Object handle) throws Exception {
        this.handle = handle;
        base = (String) handle.getClass().getMethod("baseUrl").invoke(handle);
    }

    /** Starts the stand-in on its data files and signs in with token (e.g. tok-manager01). */
    public static SalesBackend start(String token) throws Exception {
        forget(UserManager.class, "userManager");
        forget(com.dalreria.salesTools.app.old.utils.UserManager.class, "instance");
        com.dalreria.app.login.LoginServer.pointARouterAtThisTest();
        com.dalreria.salesTools.app.old.utils.UserManager.getInstance()
                .SaveMerchant(new com.dalreria.salesTools.app.old.mvvm.eneitys.MerchantBean());
        // The stand-in is a class of the default package (stubs/backend), reached by name.
        Object handle = Class.forName("BackendStub").getMethod("start", int.class, java.nio.file.Path.class)
                .invoke(null, 0, Paths.get("stubs/backend/data"));
        SalesBackend backend = new SalesBackend(handle);
        UserManager.getInstance().getSettingInfo().adviserReqAddress = backend.base;
        UserManager.getInstance().getSettingInfo().serviceReqAddress = backend.base;
        UserManager.getInstance().saveToken(token, 1, true, "1");
        return backend;
    }

    /** The parameters of the last request to path (e.g. adviser/mine/confirm), or null if none came. */
    @SuppressWarnings("unchecked")
    public java.util.Map<String, String> lastParams(String path) throws Exception {
        java.util.Map<String, String> last = null;
        for (Object request : (java.util.List<?>) handle.getClass().getMethod("requests").invoke(handle)) {
            if (path.equals(request.getClass().getField("path").get(request))) {
                last = (java.util.Map<String, String>) request.getClass().getField("params").get(request);
            }
        }
        return last;
    }

    /** How many requests to path came. */
    public int count(String path) {
        try {
            int count = 0;
            for (Object request : (java.util.List<?>) handle.getClass().getMethod("requests").invoke(handle)) {
                if (path.equals(request.getClass().getField("path").get(request))) {
                    count++;
                }
            }
            return count;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() throws Exception {
        handle.getClass().getMethod("stop").invoke(handle);
    }

    /** Runs the main looper until done holds (answers arrive on other threads), at most 5 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void forget(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
