package com.zalrevio.teldeto.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zalrevio.teldeto.R;
import com.zalrevio.teldeto.SdkTestSupport;
import com.zalrevio.teldeto.ui.activity.XJActivity;
import com.zalrevio.teldeto.ui.activity.XJDetailActivity;
import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.library.dsbridge.DWebView;
import com.zalrevio.ykxjlib.util.BaseUtils;

import org.json.JSONObject;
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
import java.util.concurrent.atomic.AtomicReference;

/** J2 and the page's bridge (J15-J21), called as the H5 page calls them, on the workspace opened behind the licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XJPageBridgeTest {
    private SdkTestSupport.Backend backend;
    private DWebView web;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.startSdk();
        backend = SdkTestSupport.startBackend();
        SdkTestSupport.initSdk();
        XJActivity activity = Robolectric.buildActivity(XJActivity.class).setup().get();
        web = activity.page.getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/zhxj?org_code=org01&project_id=pid01&seller_id=seller01&env=5&role=-1001"));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private Object call(String method, String data) throws Exception {
        JSONObject answer = new JSONObject(web.call("xjxtPlugin." + method, "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}"));
        assertEquals(0, answer.getInt("code"));
        return answer.opt("data");
    }

    @Test
    public void pageCallsAnswerFromTheSdk() throws Exception {
        call("setLocalStorage", "{\"key\":\"draft\",\"value\":\"v1\"}");
        assertEquals("v1", call("getLocalStorage", "\"draft\""));
        assertEquals("", call("getLocalStorage", "\"missing\""));
        assertEquals(1, call("fetchChannel", "{}"));
        assertEquals("tok-teldeto01", call("fetchSDKToken", "{}"));
        JSONObject token = (JSONObject) call("fetchXSDJToken", "{}");
        assertEquals(BaseUtils.to32Md5("org01pid01seller01XSDJ_ZHXJts_" + token.getString("ts")), token.getString("token"));
        assertFalse(new JSONObject((String) call("getRecptingStatus", "{}")).getBoolean("recepting"));
        call("setConfigFromJS", "{\"audio_record_db\":72}");
        assertEquals(72, RuntimeEnvironment.getApplication().getSharedPreferences("ykxj_prefs", Context.MODE_PRIVATE).getInt("decibel_threshold", 0));
        assertEquals(-1, new JSONObject(web.call("xjxtPlugin.noSuchMethod", "{}")).getInt("code"));
    }

    @Test
    public void recordingStartStopsAtTheLicenceAndDetailPagesOpen() throws Exception {
        List<Integer> errors = new CopyOnWriteArrayList<>();
        YKSDK.getINSTANCE().addErrorListener((code, msg) -> errors.add(code));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("startRecord", "{\"orgCode\":\"org01\",\"pid\":\"pid01\",\"signId\":\"S300\"}");
        SdkTestSupport.await("licence refusal", () -> errors.contains(ErrorCode.PROJECT_NO_AUTH.val));

        String url = RuntimeEnvironment.getApplication().getString(R.string.ykxj_sdk_h5_url) + "/detail";
        call("loadUrl", "[{\"url\":\"" + url + "\"},{\"title\":\"详情\"}]");
        AtomicReference<Intent> started = new AtomicReference<>();
        SdkTestSupport.await("detail page", () -> {
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && XJDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        Intent detail = started.get();
        assertEquals(url, detail.getStringExtra("url"));
        XJDetailActivity page = Robolectric.buildActivity(XJDetailActivity.class, detail).setup().get();
        assertEquals(url, shadowOf(page.webContainer.getWebView()).getLastLoadedUrl());
    }
}
