/*
 * Checks that the main route opens each role's own host activity and that the host's bottom bar
 * and title behave. host() signs in, sets the app status and navigates the route. It then replays
 * Robolectric's started-activity queue: it builds and sets up each intent as an activity until no
 * further intent appears within 3 s, and the last activity built is the host. tabs() reads the tab
 * fragments by the tags "0", "1" and so on, which gives their order and the one showing. The
 * building test drives the change-building screen that the host's title opens, and the last host
 * checks ask the backend which requests were made.
 */
package com.dalreria.salesTools.app.old;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreria.comm.library.appstatus.AppStatusManager;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.common.IConstant;
import com.dalreria.salesTools.app.old.ui.activitys.MainConsultantActivity;
import com.dalreria.salesTools.app.old.ui.activitys.MainSellActivity;
import com.dalreria.salesTools.app.old.ui.fragments.ChangeBuildingFragment;
import com.dalreria.salesTools.app.old.ui.fragments.MineFragment;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CustomFragment;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.HomeFragment;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.MessageRemindFragment;
import com.dalreria.salesTools.app.old.ui.fragments.sell.SellCustomFragment;
import com.dalreria.salesTools.app.old.ui.fragments.sell.SellHomeFragment;
import com.dalreria.salesTools.app.old.ui.fragments.sell.TeamManageFragment;
import com.prinolor.app.lib.web.ui.WebXFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The route /yjsales/main_activity opens the signed-in role's host, whose bottom bar switches its tabs. */
@RunWith(RobolectricTestRunner.class)
public class SalesHostsTest {
    /**
     * Assigned in host(), which each test calls first; tearDown stops it.
     */
    private SalesBackend backend;

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** Signs in as token, follows the route and each activity it starts; the last one, focused. */
    private FragmentActivity host(String token) throws Exception {
        backend = SalesBackend.start(token);
        AppStatusManager.getInstance().setAppStatus(2); // as the splash screen sets it at the start
        // With an application context the start lands in Robolectric's started-activity queue, and
        // the loop below builds it from there.
        ARouter.getInstance().build("/yjsales/main_activity").navigation(RuntimeEnvironment.getApplication());
        // Holds the controller of the most recent activity built, which ends up being the host.
        ActivityController<? extends Activity> controller = null;
        Intent next;
        // Each pass waits up to 3 s for another intent, and the loop ends at the first pass that
        // finds none.
        while ((next = nextStarted()) != null) {
            // setup() runs the activity through create, start and resume, so a screen that starts
            // another one does it here.
            controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            Activity started = controller.get();
            // Stops waiting as soon as the activity is finishing or the merchant parameters have
            // an operatorId, and waits at most 5 s.
            waitFor(() -> started.isFinishing() || IConstant.getInstance().getMerchantBean().operatorId != 0);
        }
        // Gives the host window focus as a shown screen on a device would have it, before the tabs
        // and sizes are read.
        controller.windowFocusChanged(true);
        // A full 5 s of looper idling lets the host's own requests and layout settle.
        waitFor(() -> false);
        return (FragmentActivity) controller.get();
    }

    private static Intent nextStarted() {
        // Each pass idles the looper once, because waitFor with a true condition runs a single
        // idle, and then pops the queue; the result is null after 3 s with nothing started.
        long end = System.currentTimeMillis() + 3000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            waitFor(() -> true);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** The tab fragments in order, and the one showing. */
    private static List<Class<?>> tabs(FragmentActivity host, int[] shown) {
        List<Class<?>> tabs = new ArrayList<>();
        // The loop stops at the first missing tag, so only tabs tagged without gaps from "0" are
        // listed: with tags 0 to 4 it returns five classes and stops when it looks up "5".
        for (int i = 0; host.getSupportFragmentManager().findFragmentByTag(String.valueOf(i)) != null; i++) {
            Fragment tab = host.getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            tabs.add(tab.getClass());
            // When several tabs are not hidden, the highest index wins, and shown keeps its -1
            // when every tab is hidden.
            if (!tab.isHidden()) {
                shown[0] = i;
            }
        }
        return tabs;
    }

    @Test
    public void managerHostShowsItsTabsAndTheHousePinConsoleOfTheMerchant() throws Exception {
        // The manager token leads to MainSellActivity, whose middle slot holds a plain
        // BaseFragment between the team tab and the customer tab.
        FragmentActivity host = host("tok-manager01");
        assertEquals(MainSellActivity.class, host.getClass());
        int[] shown = {-1};
        assertEquals(List.of(SellHomeFragment.class, TeamManageFragment.class, com.dalreria.comm.library.ui.BaseFragment.class,
                SellCustomFragment.class, MineFragment.class), tabs(host, shown));
        assertEquals(0, shown[0]);
        ViewGroup bar = host.findViewById(R.id.bottomBarLayout);
        assertEquals(bar.getWidth() / 5, bar.getChildAt(4).getWidth()); // the console's slot takes no more than a tab
        // Clicking the fifth slot switches to Mine; tabs() is called again only to refresh shown.
        bar.getChildAt(4).performClick();
        tabs(host, shown);
        assertEquals(4, shown[0]);
        assertTrue(bar.getChildAt(4).isSelected());
        // Lets layout run after the switch, so Mine's header has its final height.
        waitFor(() -> false);
        View mine = host.findViewById(R.id.topLayout); // Mine's header, added hidden, grows under the status bar once shown
        assertTrue(mine.getHeight() >= host.findViewById(R.id.tvBuilding).getBottom());

        // The centre of the bar opens the house-pin console as a web page whose address is built
        // on backend.base.
        host.findViewById(R.id.centerLayout).performClick();
        Intent web = nextStarted();
        assertEquals(WebXFragment.class.getName(), web.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(backend.base + "files/housepin.html", web.getStringExtra(WebXFragment.HTTP_URL));
    }

    /** Keeping the building only closes the screen; another one is saved and the route opens the host again. */
    @Test
    public void switchingTheBuildingReopensTheMainRouteAndKeepingItOnlyCloses() throws Exception {
        FragmentActivity host = host("tok-manager01");
        // The title opens the building chooser.
        host.findViewById(R.id.tv_title).performClick();
        Intent change = nextStarted();
        assertEquals(ChangeBuildingFragment.class.getName(), change.getStringExtra(CommonActivity.FRAGMENT_NAME));
        CommonActivity keep = Robolectric.buildActivity(CommonActivity.class, change).setup().get();
        waitFor(() -> SalesMainTest.byText(keep.getWindow().getDecorView(), "城西公馆") != null);
        // Confirming without picking another building finishes the screen at once and sends no
        // change-building request.
        keep.findViewById(R.id.tv_comment).performClick();
        assertTrue(keep.isFinishing());
        assertEquals(null, backend.lastParams("platform/changedeffbuilding"));

        // A second chooser is built from the same intent, and this time the 城西公馆 row is picked
        // before confirming.
        CommonActivity other = Robolectric.buildActivity(CommonActivity.class, change).setup().get();
        waitFor(() -> SalesMainTest.byText(other.getWindow().getDecorView(), "城西公馆") != null);
        ((View) SalesMainTest.byText(other.getWindow().getDecorView(), "城西公馆").getParent()).performClick();
        other.findViewById(R.id.tv_comment).performClick();
        // A saved switch finishes the host itself.
        waitFor(host::isFinishing);
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        // 302 is the buildingProjectId the backend lists for 城西公馆.
        assertEquals("302", backend.lastParams("platform/changedeffbuilding").get("buildingProjectId"));
        assertTrue(host.isFinishing());
        // Here the reopened route leads to MainConsultantActivity, not to the MainSellActivity the
        // manager first got.
        assertEquals(MainConsultantActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void adviserHostShowsTheAdvisersTabs() throws Exception {
        // The adviser token gets a four-tab host with no console slot.
        FragmentActivity host = host("tok-adviser01");
        assertTrue(host instanceof MainConsultantActivity);
        int[] shown = {-1};
        assertEquals(List.of(HomeFragment.class, CustomFragment.class, MessageRemindFragment.class, MineFragment.class), tabs(host, shown));
        ((ViewGroup) host.findViewById(R.id.bottomBarLayout)).getChildAt(2).performClick();
        // After clicking the third slot, the message tab at index 2 is the one showing, and the
        // host stays open.
        tabs(host, shown);
        assertEquals(2, shown[0]);
        assertFalse(host.isFinishing());
    }
}
