package com.zalrevio.teldeto.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.dalreria.app.login.interfaces.ApplicationImpl;
import com.dalreria.comm.library.teldeto.TeldeToUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalrevio.teldeto.R;
import com.zalrevio.teldeto.SdkTestSupport;
import com.zalrevio.teldeto.ui.activity.XJActivity;
import com.zalrevio.teldeto.ui.activity.XJDetailActivity;
import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.library.dsbridge.DWebView;
import com.zalrevio.ykxjlib.net.model.VrCallNumRequest;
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
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.net.api.ApiManager;
import app.vr.contacts.ContactsCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The workspace page and its bridge, called as the H5 page calls them, on the workspace opened behind the licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XJPageBridgeTest {
    private SdkTestSupport.Backend backend;
    private XJPage page;
    private DWebView web;

    @Before
    public void setUp() throws Exception {
        backend = SdkTestSupport.startInitialized();
        // page is a field of the activity; the WebView is taken from it once, and every later
        // bridge call goes to this same instance.
        page = Robolectric.buildActivity(XJActivity.class).setup().get().page;
        web = page.getWebView();
        // The query values are the ones initSdk passed in its YKinitConfig (org01, pid01,
        // seller01); only the end of the URL is compared, so the check does not depend on the base
        // URL taken from resources.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/zhxj?org_code=org01&project_id=pid01&seller_id=seller01&env=5&role=-1001"));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private Object call(String method, String data) throws Exception {
        // Wraps the argument in the bridge's envelope: data holds the raw JSON text given (an
        // object, a quoted string or an array) and _dscbstub names a callback. For example,
        // call("getLocalStorage", "\"draft\"") sends {"data":"draft","_dscbstub":"cb"}.
        JSONObject answer = new JSONObject(web.call("xjxtPlugin." + method, "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}"));
        // Any code other than 0 fails the test, so callers only ever see the data of successful
        // answers; opt gives null when the answer has no data.
        assertEquals(0, answer.getInt("code"));
        return answer.opt("data");
    }

    @Test
    public void pageCallsAnswerFromTheSdk() throws Exception {
        call("setLocalStorage", "{\"key\":\"draft\",\"value\":\"v1\"}");
        assertEquals("v1", call("getLocalStorage", "\"draft\""));
        // A key that was never set reads back as an empty string, not null.
        assertEquals("", call("getLocalStorage", "\"missing\""));
        assertEquals(1, call("fetchChannel", "{}"));
        assertEquals("tok-teldeto01", call("fetchSDKToken", "{}"));
        JSONObject token = (JSONObject) call("fetchXSDJToken", "{}");
        // The token is rebuilt here from the same parts: the three init ids, the fixed text and
        // the ts the answer carries, run through to32Md5. With ts "123", the hashed input would be
        // "org01pid01seller01XSDJ_ZHXJts_123".
        assertEquals(BaseUtils.to32Md5("org01pid01seller01XSDJ_ZHXJts_" + token.getString("ts")), token.getString("token"));
        // getRecptingStatus answers with JSON inside a string, hence the second parse.
        assertFalse(new JSONObject((String) call("getRecptingStatus", "{}")).getBoolean("recepting"));
        call("setConfigFromJS", "{\"audio_record_db\":72}");
        // The page's audio_record_db value is expected in the ykxj_prefs file under
        // decibel_threshold; the 0 default makes a missing write fail this check.
        assertEquals(72, RuntimeEnvironment.getApplication().getSharedPreferences("ykxj_prefs", Context.MODE_PRIVATE).getInt("decibel_threshold", 0));
        // An unknown method is answered with code -1 instead of an exception, which is why this
        // call goes around call(), since call() would fail on the nonzero code.
        assertEquals(-1, new JSONObject(web.call("xjxtPlugin.noSuchMethod", "{}")).getInt("code"));
    }

    /** Starting a recording stops at the licence check; with the workspace open, logging out ends the reception on the phone, tells the page, and logs it. */
    @Test
    public void recordingStartStopsAtTheLicenceAndLogoutEndsTheReception() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> errors = new CopyOnWriteArrayList<>();
        // Errors reach the test through the SDK's error listener; the list is copy-on-write, so
        // adds from another thread and the reads inside await do not clash.
        YKSDK.getINSTANCE().addErrorListener((code, msg) -> errors.add(code));
        // With these permissions granted, the refusal the test waits for is the licence one,
        // PROJECT_NO_AUTH.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("startRecord", "{\"orgCode\":\"org01\",\"pid\":\"pid01\",\"signId\":\"S300\"}");
        SdkTestSupport.await("licence refusal", () -> errors.contains(ErrorCode.PROJECT_NO_AUTH.val));

        TeldeToUtil.Companion.loginOut();
        // loginOut clears isStarUp at once, while the page notice and the log request arrive later
        // and need await.
        assertFalse(BaseUtils.isStarUp);
        // String.valueOf keeps the first check from failing on null before any script has run; the
        // second check runs only after the first is true, so it never sees null.
        SdkTestSupport.await("page told", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("xjxtPluginJs.uploadProgress")
                && shadowOf(web).getLastEvaluatedJavascript().contains("S300"));
        // The end is logged with the reception's signId and a phone stop type, both inside the msg
        // parameter.
        SdkTestSupport.await("end logged", () -> backend.requests().stream().anyMatch(r -> r.startsWith("xsdj-vr/app/log?")
                && r.contains("msg=signId:S300") && r.contains("phone stopRecord_type:phone")));
        List<String> actions = new ArrayList<>();
        // Drains every service start Robolectric recorded, in order; getNextStartedService gives
        // null once the queue is empty, and the stop action only has to be among the drained ones.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            actions.add(i.getAction());
        }
        // The action list is the failure message, so a miss shows which actions were started
        // instead.
        assertTrue(actions.toString(), actions.contains("action_stop"));
    }

    /** A failed image leaves the workspace shown; after a failed load, the next good load shows it again without the error tip. */
    @Test
    public void workspaceStaysShownWhenAnImageFailsAndComesBackAfterAFailedLoad() {
        // The client callbacks are called directly to play out a load; no page is actually
        // fetched.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();
        client.onPageStarted(web, url, null);
        // An error for a sub-resource (isForMainFrame false) must not hide the WebView.
        client.onReceivedError(web, request(url + "/logo.png", false), error());
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());

        client.onPageStarted(web, url, null);
        // A main-frame error leaves the WebView GONE once the page finishes.
        client.onReceivedError(web, request(url, true), error());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, web.getVisibility());
        // A later clean start and finish must show it again and hide the error tip, so the error
        // state does not carry over from one load to the next.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.contentLayout.titleBar.errorTipText.getVisibility());
    }

    /**
     * A minimal request in which only the URL and the main-frame flag vary; the other getters
     * answer fixed values.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * A fixed host-lookup error; the tests vary only the request it is paired with.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    /** The page's detail link and the permission guide open in the detail screen; its live-video hook answers. */
    @Test
    public void detailAndGuidePagesOpen() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.ykxj_sdk_h5_url) + "/detail";
        // loadUrl takes an array: the first object holds the URL and the optional second one the
        // title style.
        call("loadUrl", "[{\"url\":\"" + url + "\"},{\"title\":\"详情\"}]");
        // nextStarted waits until an intent for XJDetailActivity has been started, dropping any
        // intents for other classes on the way.
        Intent detail = nextStarted(XJDetailActivity.class.getName());
        assertEquals(url, detail.getStringExtra("url"));
        // The started intent is fed back to build the real detail screen, which must then load the
        // same URL.
        XJDetailActivity page = Robolectric.buildActivity(XJDetailActivity.class, detail).setup().get();
        assertEquals(url, shadowOf(page.webContainer.getWebView()).getLastLoadedUrl());
        // The detail page's own bridge answers pullNewVrRecod with code 0.
        assertEquals(0, new JSONObject(page.webContainer.getWebView().call("xjxtPlugin.pullNewVrRecod", "{\"data\":{}}")).getInt("code"));
        // A link without a title style opens too, under the workspace's title.
        call("loadUrl", "[{\"url\":\"" + url + "\"}]");
        assertEquals(url, nextStarted(XJDetailActivity.class.getName()).getStringExtra("url"));

        call("openSettingGuide", "{}");
        // The guide URL is matched only up to the trademark parameter; its value is left
        // unchecked.
        assertTrue(nextStarted(XJDetailActivity.class.getName()).getStringExtra("url").startsWith(
                RuntimeEnvironment.getApplication().getString(R.string.ykxj_sdk_h5_url) + "/zhxj/guide?trademark="));
    }

    /** The page's share goes to WeChat (installed here) as a web page built from the page's parameters. */
    @Test
    public void sharedWebPageGoesToWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ApplicationImpl().init(app);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        // The fake package carries the signature constant read from the open SDK's own private
        // field, so the installed app matches what the SDK compares against.
        shadowOf(app.getPackageManager()).installPackage(weChat);

        // shareType 1 is expected to map to the timeline scene, and the thumbData data URI has to
        // be turned into bytes, which the non-empty check below confirms.
        call("shareWebPage", "{\"title\":\"样板间\",\"description\":\"欢迎看房\",\"webpageUrl\":\"https://example.org/p\",\"shareType\":1,"
                + "\"thumbData\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==\"}");
        // The request is rebuilt from the extras of the intent started for WeChat's entry
        // activity.
        SendMessageToWX.Req req = new SendMessageToWX.Req(nextStarted("com.tencent.mm.plugin.base.stub.WXEntryActivity").getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("样板间", req.message.title);
        assertEquals("欢迎看房", req.message.description);
        assertEquals("https://example.org/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }

    /**
     * Polls the started-activity queue, taking each intent until one for className appears;
     * intents for other classes are consumed and lost, so a later lookup cannot find them.
     */
    private static Intent nextStarted(String className) {
        AtomicReference<Intent> started = new AtomicReference<>();
        SdkTestSupport.await(className, () -> {
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            // The AtomicReference carries the match out of the lambda; once set it stays set, so
            // await stops on the next check.
            return started.get() != null;
        });
        return started.get();
    }

    /**
     * From behind the licence check (the page asks for the VR call numbers only when the call module is
     * licensed): the numbers that the server answers are written to the phone's contacts.
     */
    @Test
    public void vrCallNumbersAreWrittenToTheContacts() {
        // The contacts callback is fed straight from the API call instead of through the page;
        // three inserts are expected: the raw contact first, then the name row, then the number
        // row.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        // subscribeOn io moves the request off the main thread, and observeOn main delivers the
        // answer on the main looper, which await idles.
        ApiManager.getAppApi().getVrCallMsgPhoneNum(new VrCallNumRequest("org01", "seller01"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ContactsCallback(page.viewModel));
        // await polls this same list, which has to grow as inserts arrive for the wait to end.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        SdkTestSupport.await("contact written", () -> inserts.size() == 3);
        assertEquals("VR来电-王先生", inserts.get(1).getContentValues().getAsString("data2"));
        assertEquals("02188886666", inserts.get(2).getContentValues().getAsString("data1"));
        assertEquals(inserts.get(0).getUri().getPathSegments().get(0), "raw_contacts");
    }
}
