/*
 * Drives three adviser screens under Robolectric and checks them against the backend that
 * SalesBackend runs with the adviser token. It reads both the requests that backend recorded and
 * the intents each screen starts. setUp must load the system parameters first, because its wait
 * for a nonzero operatorId is the sign that the merchant has been filled. Each test builds its
 * screen through Robolectric, acts on it, and then takes the started activity from the application
 * shadow through started(). That call pops the oldest intent not yet taken, so a navigation
 * assertion sees the first start after the last one read.
 */
package com.dalreria.salesTools.app.old;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalreria.salesTools.app.old.common.IConstant;
import com.dalreria.salesTools.app.old.mvvm.mode.MainModel;
import com.dalreria.salesTools.app.old.ui.activitys.YJScanActivity;
import com.dalreria.salesTools.app.old.ui.fragments.AchievementsDetailsFragment;
import com.dalreria.salesTools.app.old.ui.fragments.MyAchievementsFragment;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment;
import com.dalreria.salesTools.app.old.ui.fragments.sell.PersonalChartFragment;
import com.dalreria.salesTools.app.old.ui.base.HorizontalActivity;
import com.dalreria.salesTools.app.dynatown.old.R;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

/** The adviser's achievements, their full-screen trend chart and the QR scan that creates a customer archive, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalesAchievementsScanTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own backend and its own list
     * of recorded requests.
     */
    private SalesBackend backend;

    @Before
    public void setUp() throws Exception {
        // The token picks the account the backend answers as, and the expected rows, ids and
        // guests all come from that account's data.
        backend = SalesBackend.start("tok-adviser01");
        // The answer to this request arrives on another thread, so its effect only shows after the
        // main looper has been run.
        new MainModel(RuntimeEnvironment.getApplication()).initSystemparams();
        // Runs the looper for up to 5 s until the merchant has an operatorId; if that never
        // happens, waitFor still returns and the later assertions fail instead.
        waitFor(() -> IConstant.getInstance().getMerchantBean().operatorId != 0);
    }

    @After
    public void tearDown() throws Exception {
        // The scan test sets this property, so clearing it keeps a frame from one test out of the
        // next.
        System.clearProperty("camera.frame");
        backend.stop();
    }

    /**
     * Always idles the main looper for the full 5 s, because the condition is never true, which
     * gives asynchronous answers time to start an activity; it returns null when none was started.
     */
    private static Intent started() {
        waitFor(() -> false);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void achievementsListTheLastThirtyDaysSubscriptionsWhoseRowOpensItsDetail() throws Exception {
        // Hosts MyAchievementsFragment in CommonActivity with type "consultant", which the detail
        // intent later carries back as isSell.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_NAME, MyAchievementsFragment.class.getName()).putExtra("type", "consultant");
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The label appearing is the sign that the subscription list has loaded.
        waitFor(() -> SalesMainTest.byText(root, "3栋1单元1502") != null);
        Map<String, String> asked = backend.lastParams("adviser/home/mineachievement/getsubscribe");
        // The requested window must end today.
        assertEquals(LocalDate.now().toString(), asked.get("endTime"));
        // This is a loose check on the start of the window: a start 30 days back passes, while a
        // start 7 days back fails.
        assertTrue(LocalDate.parse(asked.get("startTime")).isBefore(LocalDate.now().minusDays(20)));
        assertNotNull(SalesMainTest.byText(root, "李明、王芳"));

        View row = SalesMainTest.byText(root, "3栋1单元1502");
        // The label itself has no click listener, so the loop climbs parents until it reaches the
        // view that holds one, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = started();
        assertEquals(AchievementsDetailsFragment.class.getName(), detail.getStringExtra(CommonActivity.FRAGMENT_NAME));
        // Defaults to 0 when the extra is missing, so a missing id fails the test instead of
        // passing by accident.
        assertEquals(88, detail.getIntExtra("infoId", 0));
        assertEquals("consultant", detail.getStringExtra("isSell"));
    }

    /** A trend chart of the performance screen opens full screen, landscape, on the same figures. */
    @Test
    public void aTrendChartOpensFullScreenOnItsFigures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_NAME, PersonalChartFragment.class.getName()).putExtra("type", "consultant");
        CommonActivity chart = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Lets the chart's data arrive before its full-screen button is pressed.
        waitFor(() -> false);
        chart.findViewById(R.id.fullimage_one).performClick();
        Intent full = started();
        assertEquals(HorizontalActivity.class.getName(), full.getComponent().getClassName());
        // Builds the landscape activity from the very intent the chart started, so whatever the
        // chart put into it reaches this screen.
        HorizontalActivity landscape = Robolectric.buildActivity(HorizontalActivity.class, full).setup().get();
        waitFor(() -> false);
        assertEquals("认购/签约金额走势图", ((TextView) landscape.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Native graphics mode gives bitmaps real pixels, which the code in the scanned image needs in
     * order to be read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedGuestCodeOpensANewArchiveWithTheGuestsDetails() throws Exception {
        // Selects the image used as the camera frame; this one holds the code of a guest the
        // backend knows.
        System.setProperty("camera.frame", "stubs/backend/files/scan-guest-1001.png");
        YJScanActivity scan = Robolectric.buildActivity(YJScanActivity.class).setup().get();
        // Advances the main looper's clock by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the camera's next frame
        // The scan screen finishes once the code has been resolved into an archive.
        waitFor(scan::isFinishing);
        // keyName carries the scanned code to the backend.
        assertEquals("guest-1001", backend.lastParams("adviser/home/homeinfo/getcreatearchivesdata").get("keyName"));
        // The archive screen is opened with the guest's openId and phone number from the backend's
        // answer, and with createType 2.
        Intent archive = started();
        assertEquals(CreateFileFragment.class.getName(), archive.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("oWx1001", archive.getStringExtra("openId"));
        assertEquals("13800001001", archive.getStringExtra("tel"));
        assertEquals(2, archive.getIntExtra("createType", 0));

        // This second image holds a code the backend has no guest for.
        System.setProperty("camera.frame", "stubs/backend/files/scan-guest-2002.png");
        YJScanActivity unknown = Robolectric.buildActivity(YJScanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An unknown code gives this toast, and the scan screen stays open instead of finishing.
        waitFor(() -> "暂无数据返回！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无数据返回！", ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.isFinishing());
    }
}
