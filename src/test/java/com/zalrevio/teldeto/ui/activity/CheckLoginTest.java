package com.zalrevio.teldeto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrevio.teldeto.R;
import com.zalrevio.teldeto.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The QR-code login confirmation (no caller in the app; a scan hands it the code), and its expired-code branch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckLoginTest {
    private SdkTestSupport.Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = SdkTestSupport.startInitialized();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private static CheckLoginFullScreenFloatWindowActivity open(String qrCode) {
        // The scanned code travels only in the "extra_qrcode" extra; setup() runs create, start
        // and resume before the activity is returned.
        Intent intent = new Intent().putExtra("extra_qrcode", qrCode);
        return Robolectric.buildActivity(CheckLoginFullScreenFloatWindowActivity.class, intent).setup().get();
    }

    @Test
    public void theScannedLoginIsShownAndAllowed() {
        CheckLoginFullScreenFloatWindowActivity screen = open("Q-1");
        View allow = screen.findViewById(R.id.allow_login_btn);
        // The allow button turns enabled only once the token answer has arrived, so this wait is
        // what orders the assertions below.
        SdkTestSupport.await("token", allow::isEnabled);
        assertEquals("王经理", ((TextView) screen.findViewById(R.id.scan_name_tv)).getText().toString());
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("xsdj/app/user/getQrCodeApplyToken?") && r.contains("urlUUID=Q-1")));

        allow.performClick();
        SdkTestSupport.await("login allowed", screen::isFinishing);
        // ToastUtil shows the toast from its own thread.
        SdkTestSupport.await("toast", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // The confirming request is expected to carry urlUUID=U-1 rather than the scanned Q-1, so
        // the id it sends comes from the token answer; handleType=1 is what the allow click sends.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("xsdj/app/user/qrCodeAuthLogin?")
                && r.contains("urlUUID=U-1") && r.contains("handleType=1")));
    }

    @Test
    public void anExpiredCodeShowsTheServersNoticeInsteadOfTheButtons() {
        CheckLoginFullScreenFloatWindowActivity screen = open("Q-old");
        View tip = screen.findViewById(R.id.tip_layout);
        SdkTestSupport.await("notice", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals("二维码已失效，请刷新后重新扫描", ((TextView) screen.findViewById(R.id.tip_tv)).getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.allow_login_btn).getVisibility());
    }
}
