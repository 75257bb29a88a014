/*
 * Runs the login module's screens under Robolectric against a LoginServer that is started and
 * stopped around each test. A test queues a canned reply with answer before the action that calls
 * that path, then reads back what the app sent with last. Views are filled and clicked for real,
 * and the main looper is idled so posted work runs. Asynchronous results such as toasts, finishing
 * screens and started intents are polled with waitFor. The login, user and started helpers are
 * shared here, and the other test classes reuse fromWeChat to feed WeChat answers to
 * WXEntryActivity.
 */
package com.dalreria.app.login.ui;

import static com.dalreria.app.login.LoginServer.text;
import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.app.login.R;
import com.dalreria.comm.library.application.BaseApplication;
import com.dalreria.comm.library.entitys.UserManager;
import com.dalreria.polyproperty.app.wxapi.WXEntryActivity;
import com.dalreria.salesTools.app.old.ui.activitys.MainConsultantActivity;
import com.dalreria.salesTools.app.old.ui.fragments.ChangeBuildingFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account login, WeChat login, the forced password change, the first building and the role routing after login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own server, started in setUp
     * and stopped in tearDown.
     */
    private final LoginServer server = new LoginServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Kept for shadowOf(app), whose getNextStartedActivity hands out the intents the app
        // started, one per call.
        app = RuntimeEnvironment.getApplication();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds a fresh LoginActivity through create, start and resume, fills the form, clicks login
     * and idles the main looper once. Checks done on the click and their toasts are therefore
     * visible on return, but a server reply may still be pending, which is why callers go on with
     * waitFor.
     */
    private LoginActivity login(String name, String password, boolean agreed) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etName)).setText(name);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.ckAgreement)).setChecked(agreed);
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Queues a successful logingy reply. character comes back as the role type, pwdFlag 1 leads to
     * the forced password change, and isDeffBuildingProjectId "1" is the case with a default
     * building, as opposed to the "0" case tested below. For example, user(1, 0) logs in a role-1
     * user who goes straight to MainConsultantActivity.
     */
    private void user(int character, int pwdFlag) {
        server.answer("platform/logingy", 200, "登录成功", "{\"token\":\"tok-1\",\"character\":" + character
                + ",\"isDeffBuildingProjectId\":\"1\",\"bindStatus\":false,\"pwdFlag\":" + pwdFlag + "}");
    }

    @Test
    public void agreementAndEmptyFieldsAreRefusedAndTheServersMessageShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        // Each refusal below is decided on the click with its own toast: agreement unticked, then
        // a name that is only a space, then a password that is only a space. A blank value counts
        // as missing.
        login("manager01", "x", false);
        assertEquals("请先勾选同意后再进行登录", ShadowToast.getTextOfLatestToast());
        login(" ", "x", true);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login("manager01", " ", true);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // None of the three reached the server, so last finds no logingy request.
        assertNull(server.last("platform/logingy"));

        // A refused login shows the reply's message as a toast and leaves the screen open, while a
        // success finishes it.
        LoginActivity refused = login("nobody", "secret", true);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The password goes to the server in operatorPwd exactly as typed.
        assertEquals("secret", server.last("platform/logingy").getString("operatorPwd"));
        assertFalse(refused.isFinishing());
        // The account is kept for the next login screen.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("nobody", ((TextView) next.findViewById(R.id.etName)).getText().toString());
    }

    /**
     * Polls until an activity start is recorded. getNextStartedActivity removes what it returns,
     * so the short-circuit stops polling once next[0] holds an intent and keeps a later poll from
     * overwriting it; the one-slot array lets the lambda store it.
     */
    private Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void loginStoresTheUserAndLeavesAndAnUnknownRoleIsTold() {
        user(1, 0);
        LoginActivity login = login("adviser01", "secret", true);
        waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(1, UserManager.getInstance().getRoleType());
        assertEquals("", ((TextView) login.findViewById(R.id.etPassword)).getText().toString());
        // Role 1 goes to the sales module's main screen (/yjsales/main_activity).
        assertEquals(MainConsultantActivity.class.getName(), started().getComponent().getClassName());

        // Role 9 is not one the app routes: the screen still finishes, but the toast reports that
        // role information could not be read.
        user(9, 0);
        LoginActivity unknown = login("service01", "secret", true);
        waitFor(unknown::isFinishing);
        assertEquals("角色信息获取错误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initialPasswordAsksForAChangeThatChecksTheRepeatAndEndsTheSession() {
        // pwdFlag 1 makes the login end in a warning prompt; the test waits for the one whose
        // title is the warning title.
        user(2, 1);
        LoginActivity login = login("service01", "secret", true);
        // (A reminder that an earlier test's login left timed may show too; the prompt is the one asked for.)
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_warning) != null
                && "警示".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_warning)).getText().toString()));
        // Confirming the prompt starts a CommonActivity whose FRAGMENT_NAME extra names
        // UpdateFragment. The click starts it synchronously, so the intent is read without
        // waiting.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_confirm).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateFragment.class.getName(), intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        // Building the host from that intent attaches the named fragment, and the idle runs the
        // work it posted before its fields are looked up.
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText repeat = host.findViewById(R.id.etAffirmPassword);
        ((EditText) host.findViewById(R.id.etOldPassword)).setText("secret");
        ((EditText) host.findViewById(R.id.etPassword)).setText("new-1");
        // A repeat that differs from the new password is refused on the device: a toast, focus on
        // the repeat field and no updatepwd request.
        repeat.setText("new-2");
        host.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(repeat.isFocused());
        assertNull(server.last("platform/updatepwd"));

        // The reply is queued before the valid submit because the request goes out on that click.
        server.answer("platform/updatepwd", 200, "修改成功", "null");
        repeat.setText("new-1");
        host.findViewById(R.id.btn_login).performClick();
        waitFor(host::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new-1", server.last("platform/updatepwd").getString("newPwd"));
        assertFalse(UserManager.getInstance().isLogin());
        // Back on the login screen, which does not route on with the ended session.
        login.onResume();
        assertFalse(login.isFinishing());
    }

    @Test
    public void withNoDefaultBuildingTheChosenOneIsSavedBeforeTheMainScreen() {
        // isDeffBuildingProjectId "0" is the case with no default building; the role and pwdFlag
        // are those of an ordinary role-1 login.
        server.answer("platform/logingy", 200, "登录成功", "{\"token\":\"tok-1\",\"character\":1,"
                + "\"isDeffBuildingProjectId\":\"0\",\"bindStatus\":true,\"pwdFlag\":0}");
        LoginActivity login = login("newadviser01", "secret", true);
        // The building picker, a CommonActivity hosting ChangeBuildingFragment, is the first
        // screen started, and the login screen stays open behind it.
        Intent building = started();
        assertEquals(ChangeBuildingFragment.class.getName(), building.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertFalse(login.isFinishing());

        // The building list arrives from the server, so the test waits for an entry's text. The
        // click goes to the text's parent row, and then the confirm button saves the choice.
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class, building).setup().get();
        View decor = host.getWindow().getDecorView();
        waitFor(() -> text(decor, "城西公馆") != null);
        ((View) text(decor, "城西公馆").getParent()).performClick();
        text(decor, "确定").performClick();
        waitFor(host::isFinishing);
        // The id checked is what changedeffbuilding received for the picked row; the picker closes
        // with the switch toast once the save succeeds.
        assertEquals(302, server.last("platform/changedeffbuilding").getIntValue("buildingProjectId"));
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        // The login module's AppMainService (/services/yjsales/appmainservice) opens the role's main screen.
        assertEquals(MainConsultantActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The intent WeChat sends back to the app's entry screen, carrying resp. */
    static Intent fromWeChat(BaseResp resp, int command) {
        // toBundle writes the response's fields, such as errCode and the auth code, into the
        // bundle that becomes the intent's extras.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The _mmessage extras describe the sender, and the checksum is computed from the same
        // content, SDK version and package placed beside it, so the four agree. The command type
        // selects the kind of response: these tests use 1 for SendAuth answers and 2 for the
        // SendMessageToWX share result.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", command);
    }

    @Test
    public void weChatCodeFromTheEntryScreenLogsInAsBound() {
        BaseApplication.getThisApplication().initModuleConfit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // WeChat is not installed: the request goes nowhere.
        login.findViewById(R.id.login_wx).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        user(2, 0);
        // This WeChat reply says bindStatus false, yet the user ends up bound, because a WeChat
        // login counts as bound whatever that field says.
        server.answer("platform/gywxlogin", 200, "登录成功", "{\"token\":\"tok-wx\",\"character\":2,\"isDeffBuildingProjectId\":\"1\",\"bindStatus\":false}");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        // The entry screen finishes at once after passing the answer on; the code then reaches the
        // login screen, which posts it to gywxlogin and finishes on success.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, 1)).setup().get();
        assertTrue(entry.isFinishing());
        waitFor(login::isFinishing);
        assertEquals("wx-code-1", server.last("platform/gywxlogin").getString("code"));
        assertTrue(UserManager.getInstance().getIsWxBind());
    }

    @Test
    public void anAccountLoginAfterARefusedWeChatLoginKeepsTheServersBindStatus() {
        BaseApplication.getThisApplication().initModuleConfit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The 500 reply carries the refusal message, which becomes the toast waited for below.
        server.answer("platform/gywxlogin", 500, "该微信未绑定账号", "null");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-2";
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, 1)).setup();
        waitFor(() -> "该微信未绑定账号".equals(ShadowToast.getTextOfLatestToast()));

        // The form is filled on this same activity rather than through login(), which would build
        // a new one. This activity has just handled the refused WeChat answer, and its account
        // login must still take bindStatus false from the server reply.
        user(2, 0);
        ((EditText) login.findViewById(R.id.etName)).setText("service01");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret");
        ((CheckBox) login.findViewById(R.id.ckAgreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertFalse(UserManager.getInstance().getIsWxBind());
    }
}
