/*
 * Follows the splash advert into the web screen. The server's system-parameters answer points the
 * advert image and the advert link at files on the LoginServer. A click on the banner starts
 * CommonActivity for result with WebXFragment, and the test builds that screen from the captured
 * intent. It checks that the X5 view's platform WebView loaded the advert page. It then calls
 * shareWx on the registered JavaScript interface and expects a ShareWxBean with the same title and
 * address on LiveEventBus's revertRyShare channel.
 */
package com.prinolor.app.lib.web;

import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.app.login.R;
import com.dalreria.app.login.ui.SplashActivity;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.entitys.ShareWxBean;
import com.dalreria.comm.library.utils.WebShareCallByAndroid;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.prinolor.app.lib.web.ui.AndroidInterface;
import com.prinolor.app.lib.web.ui.WebXFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxActivityTool;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Web pages: the start's advert opens its page in the web screen, whose script can share to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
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

    @Test
    public void theAdvertOpensItsPageWhoseScriptSharesToTheMainScreen() {
        String page = server.base() + "files/advert.html";
        // Both request addresses carry server.base(), so the app sends its later requests to this
        // server.
        server.answer("platform/getgysystemparamswithouttoken", 200, "", "{\"adviserReqAddress\":\"" + server.base()
                + "\",\"serviceReqAddress\":\"" + server.base() + "\",\"advertisementImgUrl\":\"" + server.base()
                + "files/banner.png\",\"advertisementSeconds\":3,\"advertisementHttpPath\":\"" + page + "\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The banner layout turning visible marks that the advert answer has been applied.
        waitFor(() -> splash.findViewById(R.id.bannerLayout).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.image_bannerg).performClick();

        // Robolectric records the start and does not run the activity. The test checks request
        // code 100 and the fragment class extra, then builds the screen itself from the same
        // intent.
        ShadowActivity.IntentForResult opened = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(100, opened.requestCode);
        assertEquals(WebXFragment.class.getName(), opened.intent.getStringExtra("fragmentName"));
        // Set before the screen is built. The interface later read from the WebView is cast to
        // WebShareCallByAndroid, so it must be this kind of object.
        AndroidInterface.setAndroidObj(new WebShareCallByAndroid());
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, opened.intent).setup().get();
        com.tencent.smtt.sdk.WebView x5 = screen.findViewById(R.id.base_web_view);
        // The X5 view wraps a platform WebView. getView returns it, so Robolectric's WebView
        // shadow can report the loaded URL and the registered interfaces.
        WebView web = (WebView) x5.getView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // the page's script calls window.android.shareWx(...); the main screens observe the share
        List<ShareWxBean> shared = new ArrayList<>();
        // observeForever needs no lifecycle owner. The observer is registered before shareWx so
        // the post cannot be missed.
        LiveEventBus.get(JConstant.revertRyShare, ShareWxBean.class).observeForever(shared::add);
        WebShareCallByAndroid bridge = (WebShareCallByAndroid) shadowOf(web).getJavascriptInterface(AndroidInterface.NAME);
        assertNotNull(bridge);
        bridge.shareWx(server.base() + "files/cover.png", "新盘开售", "欢迎到访", page);
        // The bus may deliver on a later looper pass, so the test polls rather than checking at
        // once.
        waitFor(() -> !shared.isEmpty());
        assertEquals("新盘开售", shared.get(0).title);
        assertEquals(page, shared.get(0).shareAddress);
    }
}
