/*
 * Drives SettingActivity with a session saved in setUp whose WeChat row reads bound, and a
 * LoginServer per test. The helpers read a SuperTextView row's right-hand text, confirm the latest
 * warning dialog after checking its title, and tell which screen a row click started, giving the
 * fragment name when the target is CommonActivity. One test walks the rows, the cache, the version
 * check and logout. The other starts SplashActivity to install the token-expiry listener, unbinds
 * WeChat, then binds again with an expired session.
 */
package com.dalreria.app.login.ui;

import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.dalreria.app.login.LoginServer;
import com.dalreria.app.login.R;
import com.dalreria.comm.library.entitys.UserManager;
import com.dalreria.polyproperty.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxActivityTool;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: rows, their screens, cache, version check, WeChat bind and unbind, logout; token expiry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final LoginServer server = new LoginServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
        // Saved before any activity is built, so settings opens logged in with WeChat bound.
        UserManager.getInstance().saveToken("tok-1", 1, true, "1");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String right(Activity activity, int row) {
        return ((SuperTextView) activity.findViewById(row)).getRightTextView().getText().toString();
    }

    /**
     * The title is checked before confirming, so a wrong dialog fails the test instead of being
     * confirmed; the idle runs what the confirm posted.
     */
    private static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_warning)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one started intent. Screens hosted in CommonActivity are told apart by their
     * FRAGMENT_NAME extra, other screens by their class name.
     */
    private String opened(Activity from, int row) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent().getClassName().equals(CommonActivity.class.getName())
                ? intent.getStringExtra(CommonActivity.FRAGMENT_NAME) : intent.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensClearTheCacheCheckTheVersionAndLogOut() {
        // The modules' Mine pages open settings by its route.
        ARouter.getInstance().build("/comm/setting_activity").navigation();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SettingActivity settings = settings();
        assertEquals("已绑定", right(settings, R.id.btnWxBind));
        assertEquals("V" + RxActivityTool.getAppVersionName(), right(settings, R.id.stvUpdateApp));
        assertEquals(UpdateFragment.class.getName(), opened(settings, R.id.btnUpdatePwd));
        assertEquals(FeedbackFragment.class.getName(), opened(settings, R.id.btnFeedback));
        assertEquals(AboutFragment.class.getName(), opened(settings, R.id.btnAbout));

        settings.findViewById(R.id.stvClear).performClick();
        // Clearing asks first; only after the confirm is the size row reset and the toast shown.
        confirm("清除缓存");
        assertEquals("0.00KB", right(settings, R.id.stvClear));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.stvUpdateApp).performClick();
        // With no newestversion reply queued, the check reports the app as up to date.
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // A higher version with a download URL on the local server turns the next check into the
        // update view, whose views are found through the activity once they appear.
        server.answer("newestversion", 200, "", "{\"title\":\"新版本\",\"versionNum\":\"9.0.0\",\"updateContent\":\"修复问题\",\"download_url\":\"" + server.base() + "files/app.apk\"}");
        settings.findViewById(R.id.stvUpdateApp).performClick();
        waitFor(() -> settings.findViewById(R.id.btn_commit) != null);
        assertEquals("新版本", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());

        settings.findViewById(R.id.stvLogout).performClick();
        // Logout also asks first; confirming finishes settings, starts LoginActivity and clears
        // the session.
        confirm("退出登录");
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void unbindIsAskedFirstAndAnExpiredTokenLeadsBackToLogin() {
        // The start installs the token-expiry listener.
        PreferenceUtils.setValue("initial" + RxActivityTool.getAppVersionCode(), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        SettingActivity settings = settings();

        settings.findViewById(R.id.btnWxBind).performClick();
        // Unbinding asks first and then sends wxbind with no code; afterwards the row and the
        // stored flag read unbound.
        confirm("是否解除绑定");
        waitFor(() -> "未绑定".equals(right(settings, R.id.btnWxBind)));
        assertNull(server.last("platform/wxbind").get("code"));
        assertFalse(UserManager.getInstance().getIsWxBind());

        // Binding again: WeChat answers with a code, but the session has expired meanwhile.
        server.answer("platform/wxbind", 401, "登录已过期，请重新登录", "null");
        settings.findViewById(R.id.btnWxBind).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-2";
        Robolectric.buildActivity(WXEntryActivity.class, LoginTest.fromWeChat(resp, 1)).setup().pause().stop().destroy();
        // The expiry dialog has no cancel button, which tells it apart from the two-button
        // confirmations used elsewhere in this class.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel) == null);
        assertEquals("wx-code-2", server.last("platform/wxbind").getString("code"));
        assertEquals("登录已过期，请重新登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_toast)).getText().toString());
        confirm("提醒");
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        // Earlier starts may still be queued ahead, so intents are drained until LoginActivity
        // turns up; assertNotNull fails if it never does.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
    }
}
