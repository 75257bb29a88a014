package com.dalreria.comm.library.teldeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalreria.comm.library.entitys.TeldeToBean;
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
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.ui.ConfigManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeldeToUtilTest {
    private SdkTestSupport.Backend backend;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.startSdk();
        backend = SdkTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** J1: the host's call configures the SDK from the config endpoint; the landing page then stops at the licence check. */
    @Test
    public void initMsgConfiguresTheSdkAndTheLandingPageStopsAtTheLicenceCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> errors = new CopyOnWriteArrayList<>();
        YKSDK.getINSTANCE().addErrorListener((code, msg) -> errors.add(code));
        TeldeToBean bean = new TeldeToBean();
        bean.teldeToOrgCode = "org01";
        bean.teldeToProjectId = "pid01";
        bean.teldeToUserId = "seller01";
        bean.teldeToToken = "tok-teldeto01";

        TeldeToUtil.Companion.initMsg(bean);
        SdkTestSupport.await("init", () -> TeldeToUtil.Companion.isInitTeldeTo());

        assertTrue(BaseUtils.isStarUp);
        assertEquals("org01", ConfigManager.getStartParams(app).getOrgCode());
        assertEquals("seller01", ConfigManager.getStartParams(app).getSellId());
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("xsdj-vr/option/common?") && r.contains("project_id=pid01")));
        Intent landing = shadowOf(app).getNextStartedService();
        assertEquals("action_xjpage", landing.getAction());

        Robolectric.buildService(YKAudioService.class, landing).create().startCommand(0, 1);
        SdkTestSupport.await("refusal", () -> errors.contains(ErrorCode.UNAUTHORIZED.val));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
