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
    public java.util.Map<String, String> lastParams(String path) {
        java.util.List<java.util.Map<String, String>> all = params(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** How many requests to path came. */
    public int count(String path) {
        return params(path).size();
    }

    /** The parameters of each request to path, in the order they came. */
    @SuppressWarnings("unchecked")
    public java.util.List<java.util.Map<String, String>> params(String path) {
        try {
            java.util.List<java.util.Map<String, String>> found = new java.util.ArrayList<>();
            for (Object request : (java.util.List<?>) handle.getClass().getMethod("requests").invoke(handle)) {
                if (path.equals(request.getClass().getField("path").get(request))) {
                    found.add((java.util.Map<String, String>) request.getClass().getField("params").get(request));
                }
            }
            return found;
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
