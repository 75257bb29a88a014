package com.dalreria.comm.library.teldeto;

import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.comm.library.appstatus.AppStatusManager;
import com.dalreria.comm.library.entitys.UserManager;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.FcScreens;
import com.renlalio.app.friendscloud.app.ui.activity.MainActivity;
import com.renlalio.app.friendscloud.app.utils.ClickUtils;
import com.teldeto.audiolib.service.YKAudioService;
import com.zalrevio.teldeto.SdkTestSupport;
import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.util.BaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.ui.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class TeldeToUtilTest {
    private SdkTestSupport.Backend backend;
    private LoginServer server;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.startSdk();
        backend = SdkTestSupport.startBackend();
        server = FcScreens.server();
        UserManager.getInstance().getUserInfo().isDeffBuildingProjectId = "1";
        AppStatusManager.getInstance().setAppStatus(2);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        backend.stop();
    }

    /**
     * J1 from the host's menu: friendscloud's smart work card tile fetches the parameters, initMsg configures the SDK
     * from the config endpoint, and the landing page stops at the licence check; J24: leaving the home logs the SDK out.
     */
    @Test
    public void theSmartWorkCardTileStartsTheSdkAndLeavingTheHomeLogsItOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TeldeToUtil.Companion.setInitTeldeTo(false);
        List<Integer> errors = new CopyOnWriteArrayList<>();
        YKSDK.getINSTANCE().addErrorListener((code, msg) -> errors.add(code));
        server.answer("getpowermenu", 200, "", "[{\"menuKey\":\"smartWorkCard\",\"menuName\":\"智能工牌\",\"isOpen\":1,\"webFlag\":0}]");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView tiles = home.get().findViewById(R.id.recyclerView);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 1);
        // The tiles drop a tap within 800 ms of the last one; the time of a tap of an earlier test is forgotten.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -800);
        FcScreens.row(tiles, 0).performClick();
        SdkTestSupport.await("init", () -> TeldeToUtil.Companion.isInitTeldeTo());

        assertEquals(1, (int) server.last("teldeto/getyunkeparam").getInteger("terminalType"));
        assertTrue(BaseUtils.isStarUp);
        assertEquals("org01", ConfigManager.getStartParams(app).getOrgCode());
        assertEquals("seller01", ConfigManager.getStartParams(app).getSellId());
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("xsdj-vr/option/common?") && r.contains("project_id=pid01")));
        Intent landing = shadowOf(app).getNextStartedService();
        assertEquals("action_xjpage", landing.getAction());

        Robolectric.buildService(YKAudioService.class, landing).create().startCommand(0, 1);
        SdkTestSupport.await("refusal", () -> errors.contains(ErrorCode.UNAUTHORIZED.val));
        assertNull(shadowOf(app).getNextStartedActivity());

        home.pause().stop().destroy();
        assertFalse(BaseUtils.isStarUp);
    }
}
