/*
 * Opens the screens that act on one archive in CommonActivity and checks the requests they post
 * and the results they set. Screens opened for a result are run from the recorded IntentForResult
 * with run(). Their result is then handed back to the asking page through its shadow, so both
 * sides of the exchange are checked.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dalreria.salesTools.app.dynatown.old.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Actions on one archive: give up following it, verify its phone, edit it. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveActionsTest extends AdviserScreens {

    @Test
    public void givingUpNeedsAReasonAndSendsTheArchiveToThePool() throws Exception {
        // The submit button stays disabled until a reason is typed.
        CommonActivity screen = open(GiveupFollowFragment.class, "sellCustomArchivesId", "9001");
        assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());

        ((EditText) screen.findViewById(R.id.etContent)).setText("客户已在别处购房");
        // The counter shows the typed length against the limit: the eight-character reason gives 8
        // of 200.
        assertEquals("字数：8/200", text(screen, R.id.tvContextMax));
        click(screen, R.id.btn_submit);
        // Submitting posts giveupfollow and shows a dialog about the customer pool. Only its
        // btnConfirm sets RESULT_OK and closes the screen.
        assertEquals("该客户将进入团队公客池！", text(screen, R.id.tv_content));
        Map<String, String> sent = backend.lastParams("platform/commonbusiness/giveupfollow");
        assertEquals("9001", sent.get("sellCustomArchivesId"));
        assertEquals("客户已在别处购房", sent.get("remark"));

        click(screen, R.id.btnConfirm);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneIsVerifiedWithTheCodeTheServerSends() throws Exception {
        // the detail's basic page asks for the check (checkphonebefore answers 1: a code is needed)
        CommonActivity detail = open(GuestFileDetailFragment.class, "customId", "9001");
        // The detail first shows the phone as unverified, and clicking it opens the verify screen
        // for a result, with the archive's phone filled in.
        assertEquals("否", text(detail, R.id.tv_verify_truth));
        click(detail, R.id.tv_verify_truth);
        IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        CommonActivity screen = run(asked);
        assertEquals("13900001111", text(screen, R.id.et_customTel));

        // Asking for a code sends the phone to getverificationcode, starts a countdown label
        // ending in s, and makes the button unclickable.
        click(screen, R.id.tv_getcode);
        assertTrue(text(screen, R.id.tv_getcode).endsWith("s"));
        assertFalse(screen.findViewById(R.id.tv_getcode).isClickable());
        assertEquals("13900001111", backend.lastParams("adviser/archives/getverificationcode").get("customTel"));

        ((EditText) screen.findViewById(R.id.et_verificationCode)).setText("6688");
        // Submitting sends the typed code to checkphone and sets RESULT_OK.
        click(screen, R.id.tv_bottom);
        assertEquals("6688", backend.lastParams("adviser/archives/checkphone").get("verificationCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // the result reaches the page that asked for it
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("是", text(detail, R.id.tv_verify_truth));
    }

    @Test
    public void editingLoadsTheArchiveAndSavesItUnlessTheNameIsEmpty() throws Exception {
        CommonActivity screen = open(EditGuestFileFragment.class, "customId", "9001", "msg", "");
        // The archive loads asynchronously, so the test waits until the name field is filled.
        waitFor(() -> text(screen, R.id.et_customName).length() > 0);
        assertEquals("陈立", text(screen, R.id.et_customName));
        assertEquals("自然来访", text(screen, R.id.tv_findSrc));
        assertEquals("来访", text(screen, R.id.tv_callVisitStatus));

        ((EditText) screen.findViewById(R.id.et_customName)).setText("");
        click(screen, R.id.tv_bottom);
        assertEquals("请填写客户姓名", ShadowToast.getTextOfLatestToast());
        // An empty name stops the save with a toast and sends no request.
        assertNull(backend.lastParams("adviser/archives/updatecustominfo"));

        ((EditText) screen.findViewById(R.id.et_customName)).setText("陈立新");
        click(screen, R.id.tv_bottom);
        Map<String, String> sent = backend.lastParams("adviser/archives/updatecustominfo");
        assertEquals("陈立新", sent.get("customName"));
        // Fields that were not edited are sent as loaded: group A, and the archive id taken from
        // customId.
        assertEquals("A", sent.get("archivesGroup"));
        assertEquals("9001", sent.get("sellCustomArchivesId"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void anArchiveWithoutAGroupIsSavedWithNone() throws Exception {
        // Archive 9003 has no group, and saving it unchanged must send archivesGroup as an empty
        // string.
        CommonActivity screen = open(EditGuestFileFragment.class, "customId", "9003", "msg", "");
        waitFor(() -> text(screen, R.id.et_customName).length() > 0);
        click(screen, R.id.tv_bottom);
        assertEquals("", backend.lastParams("adviser/archives/updatecustominfo").get("archivesGroup"));
    }
}
