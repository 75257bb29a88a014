/*
 * Robolectric tests drive SplashActivity from first start to the next screen against a LoginServer
 * stub that is started before and stopped after every test. Each test sets the stub's canned
 * answers with server.answer before building the splash, then polls with waitFor, because the
 * splash's requests finish asynchronously. Tests check the outcome through the activity the splash
 * started, read by started(), through requests recorded by server.last, and through toasts.
 * seenBefore marks the agreement and guide as already seen, so tests that call it begin at the
 * version check and system parameters.
 */
package com.dalreria.app.login.ui;

import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalreria.app.login.LoginServer;
import com.dalreria.app.login.R;
import com.dalreria.app.login.emum.RoreType;
import com.dalreria.comm.library.appstatus.AppStatusManager;
import com.dalreria.comm.library.entitys.UserManager;
import com.dalreria.salesTools.app.old.ui.activitys.MainSellActivity;
import com.renlalio.app.friendscloud.app.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxActivityTool;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: agreement, guide, version check, system parameters, advert, then login or the role's screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own stub, started in
     * setUp.
     */
    private final LoginServer server = new LoginServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so the splash's start-up flow
     * is already running when this returns.
     */
    private SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * The key joins "initial" with the current version code; with it set to true the splash skips
     * the agreement and guide, as the later tests expect.
     */
    private void seenBefore() {
        PreferenceUtils.setValue("initial" + RxActivityTool.getAppVersionCode(), true);
    }

    /** System parameters that name an advert shown for 3 seconds. */
    private void answerAnAdvertOfThreeSeconds() {
        // Both request addresses and the banner image point back at the stub, so every follow-up
        // request and the advert image are answered by it.
        server.answer("platform/getgysystemparamswithouttoken", 200, "", "{\"adviserReqAddress\":\"" + server.base()
                + "\",\"serviceReqAddress\":\"" + server.base() + "\",\"advertisementImgUrl\":\"" + server.base()
                + "files/banner.png\",\"advertisementSeconds\":3}");
    }

    private String started() {
        // getNextStartedActivity consumes the intent it returns, so each call reports the next
        // start, and null means nothing was started since the last call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void declineExitsAcceptShowsTheGuideWhoseLastPageLoadsOnToLogin() {
        SplashActivity declined = splash();
        declined.findViewById(R.id.btnCancel).performClick();
        // Declining the agreement finishes the splash at once, with no wait needed.
        assertTrue(declined.isFinishing());

        SplashActivity splash = splash();
        splash.findViewById(R.id.btnConfirm).performClick();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.mViewPagerLayout).getVisibility());
        ViewPager pager = splash.findViewById(R.id.mViewPager);
        // The pager is moved to its last page without animation, and the idle scroll state is then
        // reported by hand, because no touch drives the pager here.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        splash.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        waitFor(splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), started());
        // Reaching login also means the version check was requested and the setting info now holds
        // version "1.0.0".
        assertNotNull(server.last("newestversion"));
        assertEquals("1.0.0", UserManager.getInstance().getSettingInfo().versionNum);

        // The next start asks nothing and goes straight on.
        SplashActivity again = splash();
        // The agreement's confirm button is not found at all on the second start.
        assertEquals(null, again.findViewById(R.id.btnConfirm));
        waitFor(again::isFinishing);
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void advertCountsDownAndItsSkipGoesOn() {
        seenBefore();
        answerAnAdvertOfThreeSeconds();
        SplashActivity splash = splash();
        // The banner only shows after the system parameters answer arrives on another thread,
        // hence the wait.
        waitFor(() -> splash.findViewById(R.id.bannerLayout).getVisibility() == View.VISIBLE);
        // The pattern expects the skip label, one or more spaces, a single digit and "S", which
        // matches the seconds left of the 3-second advert.
        assertTrue(((TextView) splash.findViewById(R.id.tv_count_down)).getText().toString().matches("跳过 +\\dS"));
        assertFalse(splash.isFinishing());

        // Tapping the countdown finishes the splash and starts login at once, without waiting for
        // the count to end.
        splash.findViewById(R.id.tv_count_down).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void leavingDuringTheAdvertStartsNothingLater() {
        seenBefore();
        answerAnAdvertOfThreeSeconds();
        // The controller is kept so the test can drive the splash down through pause, stop and
        // destroy.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> controller.get().findViewById(R.id.bannerLayout).getVisibility() == View.VISIBLE);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Five seconds outlasts the 3-second advert, so a countdown left running would have
        // started a screen by now; null shows it did not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, started());
    }

    @Test
    public void badParametersAreToldAndTheSplashStays() {
        seenBefore();
        // An empty adviser address is answered with the server-information-error toast, and the
        // splash does not move on.
        server.answer("platform/getgysystemparamswithouttoken", 200, "", "{\"adviserReqAddress\":\"\"}");
        splash();
        waitFor(() -> "服务器返回信息错误，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // A second splash meets a version check failing with 500 and shows the connection-failure
        // toast; neither splash starts a screen.
        server.answer("newestversion", 500, "down", "null");
        splash();
        waitFor(() -> "服务器连接失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, started());
    }

    @Test
    public void aScreenRestoredInANewProcessGoesBackToTheSplash() {
        // With the app status at -1, a restored screen finishes itself and starts the splash
        // instead.
        AppStatusManager.getInstance().setAppStatus(-1);
        MainSellActivity restored = Robolectric.buildActivity(MainSellActivity.class).setup().get();
        assertTrue(restored.isFinishing());
        assertEquals(SplashActivity.class.getName(), started());
    }

    @Test
    public void signedInUserGoesToTheRoleScreen() {
        // Role 1 maps to the sales path and role 2 to the friendscloud path, so the token saved
        // with role 2 below should lead to the friendscloud main activity.
        assertEquals("/yjsales/main_activity", RoreType.getFormt(1).getPath());
        assertEquals("/friendscloud/main_activity", RoreType.getFormt(2).getPath());
        seenBefore();
        UserManager.getInstance().saveToken("tok-service01", 2, true, "1");
        SplashActivity splash = splash();
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started());
    }
}
