/*
 * Robolectric tests that open three home screens, tap each one's smart work card entry, and check
 * that the SDK starts. Each test drives its screen against a stubbed server and then calls one
 * shared check. That check covers the SDK's start flag, its start parameters, the config request
 * and the request headers. It then feeds the landing service intent to the audio service and waits
 * for the licence refusal. Two tests also destroy their home and expect the SDK's started flag to
 * be cleared. setUp resets the init flag and collects SDK error codes, so every check depends on
 * that order.
 */
package com.dalreria.comm.library.teldeto;

import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.comm.library.appstatus.AppStatusManager;
import com.dalreria.comm.library.entitys.UserManager;
import com.dalreria.salesTools.app.old.SalesBackend;
import com.dalreria.salesTools.app.old.common.IConstant;
import com.dalreria.salesTools.app.old.mvvm.mode.MainModel;
import com.dalreria.salesTools.app.old.ui.fragments.sell.SellHomeFragment;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.FcScreens;
import com.renlalio.app.friendscloud.app.ui.activity.MainActivity;
import com.renlalio.app.friendscloud.app.utils.ClickUtils;
import com.teldeto.audiolib.service.YKAudioService;
import com.zalrevio.teldeto.SdkTestSupport;
import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.net.model.VrCallNumRequest;
import com.zalrevio.ykxjlib.util.BaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.ui.ConfigManager;
import app.net.api.ApiManager;

@RunWith(RobolectricTestRunner.class)
public class TeldeToUtilTest {
    private SdkTestSupport.Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * SDK error codes collected by the listener and polled by await; the copy-on-write list lets a
     * code be added while the polling loop is reading it.
     */
    private final List<Integer> errors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.startSdk();
        backend = SdkTestSupport.startBackend();
        // Clears the init flag, so that the await on isInitTeldeTo only passes once this test's
        // own tap has initialised the SDK again.
        TeldeToUtil.Companion.setInitTeldeTo(false);
        // The codes gathered here are what the final wait checks for UNAUTHORIZED.
        YKSDK.getINSTANCE().addErrorListener((code, msg) -> errors.add(code));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** What initMsg does once reached: the SDK is configured from the config endpoint and its landing page stops at the licence check. */
    private void assertSdkStartedUpToTheLicenceCheck() {
        // Polls until the init flag is true, which happens only once initMsg has run for this
        // test.
        SdkTestSupport.await("init", () -> TeldeToUtil.Companion.isInitTeldeTo());
        assertTrue(BaseUtils.isStarUp);
        assertEquals("org01", ConfigManager.getStartParams(app).getOrgCode());
        assertEquals("seller01", ConfigManager.getStartParams(app).getSellId());
        // The config endpoint must have been queried with the project id the stub supplies; a
        // request without project_id=pid01 fails here.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("xsdj-vr/option/common?") && r.contains("project_id=pid01")));
        // The SDK's one client, built by that first request, gives each later request the org and project headers.
        assertFalse(ShadowToast.showedToast("OrgCode or Pid is Empty"));
        // Any request through the app API works for the header check; blockingFirst waits for the
        // answer, so the stub has recorded the headers before they are read.
        ApiManager.getAppApi().getVrCallMsgPhoneNum(new VrCallNumRequest("org01", "seller01")).blockingFirst();
        Map<String, String> headers = backend.headers("xsdj/app/vrrecord/").get(0);
        assertEquals("org01", headers.get("yk-data-o"));
        assertEquals("pid01", headers.get("yk-data-p"));
        Intent landing = null;
        // Drains every started service intent and keeps the last one whose action is
        // action_xjpage; if none is found, landing stays null.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            landing = "action_xjpage".equals(i.getAction()) ? i : landing;
        }
        // Creating the service and delivering the landing intent (flags 0, start id 1) runs its
        // licence check, which should report UNAUTHORIZED to the listener.
        Robolectric.buildService(YKAudioService.class, landing).create().startCommand(0, 1);
        SdkTestSupport.await("refusal", () -> errors.contains(ErrorCode.UNAUTHORIZED.val));
    }

    /**
     * From the host's menu: friendscloud's smart work card tile fetches the parameters, initMsg configures the SDK
     * from the config endpoint, and the landing page stops at the licence check; leaving the home logs the SDK out.
     */
    @Test
    public void theSmartWorkCardTileStartsTheSdkAndLeavingTheHomeLogsItOut() throws Exception {
        LoginServer server = FcScreens.server();
        try {
            UserManager.getInstance().getUserInfo().isDeffBuildingProjectId = "1";
            AppStatusManager.getInstance().setAppStatus(2);
            // A single open menu entry, so the home's grid shows exactly one tile, at position 0.
            server.answer("getpowermenu", 200, "", "[{\"menuKey\":\"smartWorkCard\",\"menuName\":\"智能工牌\",\"isOpen\":1,\"webFlag\":0}]");
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            RecyclerView tiles = home.get().findViewById(R.id.recyclerView);
            // Waits for the menu answer to fill the adapter; tapping any earlier would hit an
            // empty grid.
            waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 1);
            // The tiles drop a tap within 800 ms of the last one; the time of a tap of an earlier test is forgotten.
            Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, -800);
            FcScreens.row(tiles, 0).performClick();
            assertSdkStartedUpToTheLicenceCheck();
            // The friendscloud path sends terminalType 1 as a JSON integer, while both sales paths
            // send "2" as a form parameter.
            assertEquals(1, (int) server.last("teldeto/getyunkeparam").getInteger("terminalType"));
            // The tile starts the SDK without opening any activity of its own.
            assertNull(shadowOf(app).getNextStartedActivity());

            // Running the full teardown lifecycle of the home is what triggers the SDK logout that
            // the next line checks.
            home.pause().stop().destroy();
            assertFalse(BaseUtils.isStarUp);
        } finally {
            server.stop();
        }
    }

    /** From the adviser home: its first parameter answer adds the "智能工牌" menu item, whose tap starts the SDK. */
    @Test
    public void theAdviserHomesBadgeMenuStartsTheSdk() throws Exception {
        SalesBackend sales = SalesBackend.start("tok-adviser01");
        try {
            new MainModel(app).initSystemparams();
            // The adviser home reads the merchant bean when it is built, so the test waits until
            // initSystemparams has filled in a non-zero operatorId before opening it.
            SalesBackend.waitFor(() -> IConstant.getInstance().getMerchantBean().operatorId != 0);
            Intent intent = new Intent(app, CommonActivity.class).putExtra(CommonActivity.FRAGMENT_NAME,
                    com.dalreria.salesTools.app.old.ui.fragments.consultant.HomeFragment.class.getName());
            View root = Robolectric.buildActivity(CommonActivity.class, intent).setup().get().getWindow().getDecorView();
            // The menu item appears only after the home's first parameter answer, so it has to be
            // waited for before the tap.
            waitFor(() -> byText(root, "智能工牌") != null);
            tap(byText(root, "智能工牌"));
            assertSdkStartedUpToTheLicenceCheck();
            // The sales backend records the form parameters of the last call to each path, and
            // terminalType is read from that record.
            assertEquals("2", sales.lastParams("platform/getyunkeparam").get("terminalType"));
        } finally {
            sales.stop();
        }
    }

    /** From the manager home: the to-do of category 13 starts the SDK; leaving the home logs it out. */
    @Test
    public void theManagerHomesBadgeToDoStartsTheSdkAndLeavingTheHomeLogsItOut() throws Exception {
        SalesBackend sales = SalesBackend.start("tok-manager01");
        try {
            Intent intent = new Intent(app, CommonActivity.class).putExtra(CommonActivity.FRAGMENT_NAME, SellHomeFragment.class.getName());
            ActivityController<CommonActivity> home = Robolectric.buildActivity(CommonActivity.class, intent).setup();
            View root = home.get().getWindow().getDecorView();
            // The to-do badge depends on the manager backend's answers, so the test polls with
            // SalesBackend's wait until it shows.
            SalesBackend.waitFor(() -> byText(root, "智能工牌") != null);
            tap(byText(root, "智能工牌"));
            assertSdkStartedUpToTheLicenceCheck();
            assertEquals("2", sales.lastParams("platform/getyunkeparam").get("terminalType"));

            home.pause().stop().destroy();
            assertFalse(BaseUtils.isStarUp);
        } finally {
            sales.stop();
        }
    }

    /** Clicks the view or the nearest parent that listens to clicks (a grid row). */
    private static void tap(View view) {
        // The view must have a clicking ancestor inside its window; otherwise the walk leaves the
        // view tree and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View byText(View root, String text) {
        // Finds the first view under root whose text matches, or null, which the callers poll on.
        return LoginServer.text(root, text, false);
    }
}
