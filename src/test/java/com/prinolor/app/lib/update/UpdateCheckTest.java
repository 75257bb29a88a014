/*
 * Starts SplashActivity against a LoginServer whose newestversion answer names a newer version,
 * then finds the update dialog among the splash window's decor children. setUp starts the server
 * and stores true under "initial" plus the current version code, and tearDown stops the server.
 * The optional case declines the update and expects the splash to finish and start LoginActivity.
 * The mandatory case expects no cancel button, a back press that changes nothing, and no started
 * activity.
 */
package com.prinolor.app.lib.update;

import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.app.login.ui.LoginActivity;
import com.dalreria.app.login.ui.SplashActivity;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxActivityTool;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version check of the start: a newer version opens the update dialog before the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final LoginServer server = new LoginServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        PreferenceUtils.setValue("initial" + RxActivityTool.getAppVersionCode(), true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private SplashActivity startWithNewest(boolean mustUpdate) {
        // mustUpdate is concatenated as text, so is_must_update is a JSON boolean literal, true or
        // false.
        server.answer("newestversion", 200, "", "{\"title\":\"新版本\",\"versionNum\":\"1.0.1\",\"apkSize\":\"20M\","
                + "\"updateContent\":\"修复问题\",\"is_must_update\":" + mustUpdate + ",\"download_url\":\"files/app.apk\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls until a btn_commit view exists anywhere under the decor view, which is how the
        // test knows the dialog has been added.
        waitFor(() -> splash.getWindow().getDecorView().findViewById(R.id.btn_commit) != null);
        return splash;
    }

    /** The update dialog, laid over the splash's window. */
    private View dialog(SplashActivity splash) {
        ViewGroup decor = (ViewGroup) splash.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Returns the first BasePopupView child, or null when no popup was added.
            if (decor.getChildAt(i) instanceof BasePopupView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    private String started() {
        // Each call takes the next intent from the application's started-activity queue, so a
        // second call does not return the same intent again. Returns null when none is left.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aNewerVersionIsOfferedAndDecliningItGoesOn() {
        SplashActivity splash = startWithNewest(false);
        View dialog = dialog(splash);
        assertEquals("最新版本：1.0.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertFalse(splash.isFinishing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        waitFor(splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void aMustUpdateCanNeitherBeDeclinedNorLeftWithBack() {
        SplashActivity splash = startWithNewest(true);
        View dialog = dialog(splash);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        splash.getOnBackPressedDispatcher().onBackPressed();
        // Gives waitFor one pass with a condition that holds at once, before the dialog is checked
        // after the back press.
        waitFor(() -> true);
        assertTrue(dialog.findViewById(R.id.btn_commit).isShown());
        assertFalse(splash.isFinishing());
        assertEquals(null, started());
    }
}
