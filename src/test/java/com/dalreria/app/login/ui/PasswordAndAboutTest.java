/*
 * Tests FindFragment's password reset by SMS code and AboutFragment's links, each hosted in a
 * CommonActivity built by LoginServer.host, with a LoginServer started and stopped around each
 * test. The click helper idles the main looper after every click, so validation toasts and focus
 * changes are in place for the next assertion. Server replies are awaited with waitFor. The reset
 * test fills the fields from the phone to the repeated password and asserts that no reset request
 * goes out until all of them pass.
 */
package com.dalreria.app.login.ui;

import static com.dalreria.app.login.LoginServer.host;
import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.app.login.R;
import com.dalreria.app.login.utils.ClickURLSpan;
import com.prinolor.app.lib.web.ui.WebXFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.RxActivityTool;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Password reset by SMS code and the about page with its agreement links. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndAboutTest {
    private final LoginServer server = new LoginServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Idling after the click runs the work the click posted, so its toasts and focus changes are
     * there for the next assertion.
     */
    private static void click(CommonActivity host, int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetSendsACodeCountsDownChecksEachFieldAndCloses() {
        CommonActivity host = host(FindFragment.class, null);
        EditText phone = host.findViewById(R.id.et_uname);
        EditText code = host.findViewById(R.id.et_code);
        EditText password = host.findViewById(R.id.et_new_pwd);
        EditText repeat = host.findViewById(R.id.et_news_pwd);
        TextView getCode = host.findViewById(R.id.tv_getcode);

        click(host, R.id.tv_getcode);
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isFocused());
        phone.setText("13800000001");
        click(host, R.id.tv_getcode);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code request names its purpose in validateType.
        assertEquals("forgotPasswordGw", server.last("platform/getverificationcode").getString("validateType"));
        assertTrue(getCode.getText().toString().matches("\\d+秒"));
        assertFalse(getCode.isClickable());
        // idleFor moves the paused main looper's clock 61 seconds ahead and runs every tick queued
        // in that time. By then the countdown has ended, restoring the label and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // Fields are checked one at a time, with focus sent to the first bad one. Here the code is
        // missing first; then, with every field filled, the repeat differs. No reset request is
        // sent in either case.
        click(host, R.id.btn_find_pwd);
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isFocused());
        code.setText("1234");
        password.setText("new-1");
        repeat.setText("new-2");
        click(host, R.id.btn_find_pwd);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(repeat.isFocused());
        assertNull(server.last("platform/getupdatepwdbycode"));

        // The eye at the field's right end shows the password.
        password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, password.getWidth() - 2, 10, 0));
        // The ACTION_UP lands two pixels inside the right edge, on the field's end drawable; the
        // expected input type is the visible-password variation from android.text.InputType.
        assertEquals(0x90, password.getInputType());

        repeat.setText("new-1");
        click(host, R.id.btn_find_pwd);
        waitFor(host::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The reset request carries the SMS code as typed.
        assertEquals("1234", server.last("platform/getupdatepwdbycode").getString("code"));
    }

    @Test
    public void aboutAndLoginLinksOpenTheAgreementPages() {
        CommonActivity about = host(AboutFragment.class, null);
        assertEquals("版本 V" + RxActivityTool.getAppVersionName(), ((TextView) about.findViewById(R.id.tvAppinfo)).getText().toString());
        // The first agreement row opens the privacy URL in a WebXFragment page, and that page is
        // then built as well.
        about.findViewById(R.id.tvAgreeMent1).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebXFragment.class.getName(), page.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(AboutFragment.Companion.getPrivacy(), page.getStringExtra(WebXFragment.HTTP_URL));
        Robolectric.buildActivity(CommonActivity.class, page).setup();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView agreement = login.findViewById(R.id.tvAgreement);
        // The login screen's agreement text holds exactly two ClickURLSpan links. Its first link
        // opens the user agreement, whereas the about page's first row opens the privacy policy.
        ClickURLSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickURLSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutFragment.Companion.getAgreement(), page.getStringExtra(WebXFragment.HTTP_URL));
    }
}
