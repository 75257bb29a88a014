package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalreria.app.lib.wxshare.WxShareManager;
import com.dalreria.salesTools.app.old.SalesBackend;
import com.dalreria.salesTools.app.old.common.IConstant;
import com.dalreria.salesTools.app.old.mvvm.mode.MainModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

/** Adviser screens hosted as the app hosts them (CommonActivity), signed in as adviser01 against the backend stand-in. */
public abstract class AdviserScreens {
    protected SalesBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = SalesBackend.start("tok-adviser01");
        new MainModel(RuntimeEnvironment.getApplication()).initSystemparams();
        waitFor(() -> IConstant.getInstance().getMerchantBean().operatorId != 0);
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    private Object realWeChat;

    /** Puts a recorder in the WeChat API's place (no WeChat app here); sent collects the requests. */
    protected void recordWeChat(List<Object> sent) throws Exception {
        realWeChat = weChat(Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
    }

    /** Sets the WeChat API of the app's share manager; returns the one it had. */
    private static Object weChat(Object api) throws Exception {
        Field field = WxShareManager.class.getDeclaredField("api");
        field.setAccessible(true);
        Object before = field.get(WxShareManager.Companion.getInstance());
        field.set(WxShareManager.Companion.getInstance(), api);
        return before;
    }

    @After
    public void restoreWeChat() throws Exception {
        if (realWeChat != null) {
            weChat(realWeChat);
        }
    }

    /** Opens screen with the given arguments (key, value, key, value ...). */
    protected static CommonActivity open(Class<?> screen, Object... args) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < args.length; i += 2) {
            Object value = args[i + 1];
            if (value instanceof Integer) {
                bundle.putInt((String) args[i], (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean((String) args[i], (Boolean) value);
            } else if (value instanceof String) {
                bundle.putString((String) args[i], (String) value);
            } else {
                bundle.putSerializable((String) args[i], (Serializable) value);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_NAME, screen.getName()).putExtras(bundle);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
        settle();
    }

    /** Runs the screen asked for, as the app opens it for a result. */
    protected static CommonActivity run(IntentForResult asked) {
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, asked.intent).setup().get();
        settle();
        return screen;
    }

    /** Hands the screen's result to the screen that asked for it, as the app does when the screen finishes. */
    protected static void returnResult(Activity asker, IntentForResult asked, Activity screen) {
        shadowOf(asker).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Lets the main looper run while answers of the stand-in arrive (about half a second). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
