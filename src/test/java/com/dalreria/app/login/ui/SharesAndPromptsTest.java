/*
 * Tests what surrounds a logged-in session: WxLoginToast's privacy notice and bind reminder,
 * WxShareManager's shares and their results, Flutter pages opened through PageRouter and the data
 * channel, the WeCom share, and PhoneShowView. setUp saves an unbound session and runs
 * initModuleConfit. Most tests host AboutFragment first, so a CommonActivity is running when the
 * prompts appear. WeChat answers go through WXEntryActivity built from LoginTest.fromWeChat and
 * are awaited with waitFor, and the dialog helper waits for a showing dialog with a given title.
 */
package com.dalreria.app.login.ui;

import static com.dalreria.app.login.LoginServer.host;
import static com.dalreria.app.login.LoginServer.text;
import static com.dalreria.app.login.LoginServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.lib.wxshare.ShareBean;
import com.dalreria.app.lib.wxshare.ShareResp;
import com.dalreria.app.lib.wxshare.WxShareManager;
import com.dalreria.app.login.LoginServer;
import com.dalreria.app.login.R;
import com.dalreria.app.login.utils.WxLoginToast;
import com.dalreria.app.widget.PhoneShowView;
import com.dalreria.comm.library.application.BaseApplication;
import com.dalreria.comm.library.entitys.ShareArticleBean;
import com.dalreria.comm.library.entitys.UserManager;
import com.dalreria.comm.library.flutter.FlutterInit;
import com.dalreria.comm.library.flutter.MyBoostFlutterActivity;
import com.dalreria.comm.library.flutter.PageRouter;
import com.dalreria.polyproperty.app.wxapi.WXEntryActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.prinolor.app.lib.web.ui.WebXFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The prompts after reaching a main screen, WeChat shares, Flutter pages and their channel, the WeCom
 * share and the phone rows widget.
 */
@RunWith(RobolectricTestRunner.class)
public class SharesAndPromptsTest {
    private final LoginServer server = new LoginServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Saved unbound, so the bind reminder applies and a bind shows up as getIsWxBind turning
        // true.
        UserManager.getInstance().saveToken("tok-1", 1, false, "1");
        BaseApplication.getThisApplication().initModuleConfit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Removes and returns the next started intent, or null when there is none.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until the latest dialog is showing and has the given title; the isShowing check skips
     * a dialog that was dismissed but is still the latest.
     */
    private static Dialog dialog(String title) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_warning)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void privacyNoticeThenWeChatBindReminderOncePerProcess() {
        host(AboutFragment.class, null);
        // The privacy reply "1" is queued before showTreaty, which then shows the agreement update
        // notice.
        server.answer("platform/getgyprivacy", 200, "", "1");
        WxLoginToast.getInstance().showTreaty();
        Dialog notice = dialog("《示例应用隐私协议》更新");
        TextView body = notice.findViewById(R.id.tv_toast);
        // The first clickable span in the notice body opens the agreement page in a WebXFragment.
        ClickableSpan[] link = ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class);
        link[0].onClick(body);
        assertEquals(WebXFragment.class.getName(), next().getStringExtra(CommonActivity.FRAGMENT_NAME));
        // Confirming the notice brings up the bind reminder and reports the acceptance to
        // updategyoperatorprivacy.
        notice.findViewById(R.id.tv_confirm).performClick();

        Dialog reminder = dialog("绑定微信");
        waitFor(() -> server.last("platform/updategyoperatorprivacy") != null);
        // Confirming the reminder starts the WeChat auth; the answer's code is then sent to wxbind
        // and the user is marked bound.
        reminder.findViewById(R.id.tv_confirm).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-3";
        Robolectric.buildActivity(WXEntryActivity.class, LoginTest.fromWeChat(resp, 1)).setup().pause().stop().destroy();
        waitFor(() -> UserManager.getInstance().getIsWxBind());
        assertEquals("wx-code-3", server.last("platform/wxbind").getString("code"));

        // With the flag reset to unbound, a second showWX in the same process shows nothing, and
        // the latest dialog is still the dismissed reminder.
        UserManager.getInstance().setIsWxBind(false);
        WxLoginToast.getInstance().showWX();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBindReminderBindsOnlyTheWeChatAnswerItAskedFor() {
        host(AboutFragment.class, null);
        WxLoginToast.getInstance().showWX();
        dialog("绑定微信").findViewById(R.id.tv_confirm).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-4";
        Robolectric.buildActivity(WXEntryActivity.class, LoginTest.fromWeChat(resp, 1)).setup().pause().stop().destroy();
        waitFor(() -> server.last("platform/wxbind") != null);

        // A later WeChat answer, a login's say, binds nothing.
        resp.code = "wx-code-5";
        Robolectric.buildActivity(WXEntryActivity.class, LoginTest.fromWeChat(resp, 1)).setup().pause().stop().destroy();
        // The count is read after a bounded wait: waitFor stops at a second wxbind request or one
        // second after this point, whichever comes first. Exactly one request therefore means the
        // later answer was not bound.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> server.all("platform/wxbind").size() > 1 || System.currentTimeMillis() > settled);
        assertEquals(1, server.all("platform/wxbind").size());
    }

    @Test
    public void weChatSharesGoThroughTheGateAndTheirResultsComeBackAsEvents() {
        WxShareManager share = WxShareManager.Companion.getInstance();
        ShareBean web = new ShareBean();
        web.setThumbData(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        // A web share is sent at once, and the thumbnail bitmap is recycled afterwards.
        share.ShareWeb("https://example.org/a", web);
        assertTrue(web.getThumbData().isRecycled());

        // A mini program share goes out only once the gate is opened, and always to a chat.
        ShareBean program = new ShareBean();
        program.setShareType(1);
        program.setThumbData(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        share.shareProgram("gh_1", "pages/index", "https://example.org/b", program);
        // Without the gate nothing is sent and the thumbnail stays usable. After setIsshare(true)
        // the share is sent, the thumbnail recycled and shareType reset to 0.
        assertFalse(program.getThumbData().isRecycled());
        share.setIsshare(true);
        share.shareProgram("gh_1", "pages/index", "https://example.org/b", program);
        assertTrue(program.getThumbData().isRecycled());
        assertEquals(0, program.getShareType());

        List<ShareResp> results = new ArrayList<>();
        // observeForever needs no lifecycle owner, so results are collected without an activity.
        // Command 2 delivers a SendMessageToWX result, and the user cancel arrives once, after the
        // idle, carrying the cancel message.
        LiveEventBus.get("WXSHARE", ShareResp.class).observeForever(results::add);
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXEntryActivity.class, LoginTest.fromWeChat(sent, 2)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals("分享取消", results.get(0).getMsg());
    }

    @Test
    public void flutterPagesOpenInTheirContainerAndTheChannelServesTheAppsHandlers() {
        Activity from = host(AboutFragment.class, null);
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", 5);
        // openPageByUrl drops the query, passes the path to MyBoostFlutterActivity as EXTRA_URL
        // and returns true; for a path it does not know it returns false.
        assertTrue(PageRouter.INSTANCE.openPageByUrl(from, "/conversationalRecordPage?x=1", params, 0));
        Intent page = next();
        assertEquals(MyBoostFlutterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/conversationalRecordPage", page.getStringExtra(FlutterBoostActivity.EXTRA_URL));
        assertFalse(PageRouter.INSTANCE.openPageByUrl(from, "/noSuchPage", null, 0));
        Activity flutter = Robolectric.buildActivity(MyBoostFlutterActivity.class, page).setup().get();

        Object[] answer = new Object[1];
        // Records the value passed to success, or "none" when the handler is not implemented, so
        // the reply can be checked right after invoke.
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                answer[0] = value;
            }

            @Override
            public void notImplemented() {
                answer[0] = "none";
            }
        };
        // Invoking through the engine's DartExecutor delivers the call to the native handler on
        // that channel name, as a call from Dart would.
        FlutterBoost.instance().getEngine().getDartExecutor().invoke("com.yjy.platform.channel.data",
                new MethodCall("getNativePublicData", null), result);
        JSONObject data = (JSONObject) answer[0];
        assertEquals("tok-1", data.getString("token"));
        // The base URL handed to Flutter is the local server's, the same one that receives the
        // app's requests in these tests.
        assertEquals(server.base(), data.getString("baseUrl"));
        assertEquals("android", data.getJSONObject("header").getString("platform"));

        List<ShareArticleBean> reported = new ArrayList<>();
        LiveEventBus.get("sharearticle", ShareArticleBean.class).observeForever(reported::add);
        // The article map gives the id, the page URL and an image URL on the local server.
        Map<String, Object> article = new HashMap<>();
        article.put("articleInfoId", "88");
        article.put("httpUrl", server.base() + "article/88");
        article.put("imgUrl", server.base() + "files/none.png");
        FlutterBoost.instance().getEngine().getDartExecutor().invoke("com.yjy.platform.channel.data",
                new MethodCall("article_share_action", article), result);
        // The share action opens a panel with a Moments choice. Clicking that choice reports a
        // ShareArticleBean on the sharearticle event with the article id and share type 3.
        waitFor(() -> text(flutter.getWindow().getDecorView(), "分享到朋友圈") != null);
        View moments = text(flutter.getWindow().getDecorView(), "分享到朋友圈");
        moments.performClick();
        waitFor(() -> !reported.isEmpty());
        assertEquals("88", reported.get(0).articleInfoId);
        assertEquals(3, reported.get(0).shareType);
    }

    @Test
    public void weComShareWithoutTheAppSaysSoAndPhoneRowsAreNumbered() {
        host(AboutFragment.class, null);
        // WeCom is not installed under Robolectric, so shareQW ends with the not-installed toast.
        new FlutterInit().shareQW("标题", "https://example.org", "", "", null);
        assertEquals("未安装企业微信", ShadowToast.getTextOfLatestToast());

        PhoneShowView phones = new PhoneShowView(RuntimeEnvironment.getApplication());
        // Comma-separated numbers give one row each, and rows from the second on are titled as
        // numbered backup numbers. An empty string still leaves one row.
        phones.setPhone("13800000001,13800000002");
        assertEquals(2, phones.getChildCount());
        assertEquals("备用号码2", ((TextView) phones.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        phones.setPhone("");
        assertEquals(1, phones.getChildCount());
    }
}
