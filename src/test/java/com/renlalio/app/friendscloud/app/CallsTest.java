/*
 * Robolectric tests that drive the call-management screens against the server that FcScreens
 * starts for each test. Each test hosts a fragment with LoginServer.host and clicks through to the
 * screen that FcScreens.next builds from the last started intent. It then polls with waitFor until
 * the asynchronous answers have filled the views. Assertions read both what a screen shows and the
 * request parameters the server recorded through server.last, so the data sent is checked as well
 * as the data displayed. The last two tests register an edited copy of the call-detail data file
 * as the answer before hosting the detail screen.
 */
package com.renlalio.app.friendscloud.app;

import static com.dalreria.app.login.LoginServer.waitFor;
import static com.renlalio.app.friendscloud.app.FcScreens.next;
import static com.renlalio.app.friendscloud.app.FcScreens.row;
import static com.renlalio.app.friendscloud.app.FcScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dalreria.app.login.LoginServer;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CallCustomDetailFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CallManageFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CallRecordFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CustomerAlotFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CustomerPoolFragment;
import com.renlalio.app.friendscloud.app.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Call management: records, the customer pool and its allocation, a customer's calls. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest extends FcScreens {
    /**
     * Lists here sit inside the app's own EmptyLayout widget, so the RecyclerView is reached
     * through getListView rather than by its own id; the cast fails if the id names any other view
     * type.
     */
    private static RecyclerView list(Activity screen, int emptyLayoutId) {
        return ((EmptyLayout) screen.findViewById(emptyLayoutId)).getListView();
    }

    @Test
    public void callRecordsListTheCallsAndOpenTheCustomersCalls() {
        // The hub is hosted without arguments; it shows buttons that start other screens, so each
        // test begins by clicking one of them.
        CommonActivity hub = LoginServer.host(CallManageFragment.class, null);
        hub.findViewById(R.id.tvCallRecord).performClick();
        CommonActivity records = next(CallRecordFragment.class);
        // Waiting for exactly two items makes sure the list answer has been bound before a row is
        // laid out, because row needs a view holder at that position.
        waitFor(() -> list(records, R.id.emptyLayoutList).getAdapter().getItemCount() == 2);
        // Row 0's tvTell holds the name and the number joined by one space.
        assertEquals("王先生 13800001111", text(row(list(records, R.id.emptyLayoutList), 0), R.id.tvTell));
        row(list(records, R.id.emptyLayoutList), 0).performClick();

        CommonActivity detail = next(CallCustomDetailFragment.class);
        // The detail screen is polled for a text from the call record, which shows its own request
        // was answered.
        waitFor(() -> FcScreens.shows(detail, "询问户型"));
        // The detail request carries the id of the row that was clicked, pc1 for row 0.
        assertEquals("pc1", server.last("phonecall/getcustomphonecallinfo").getString("phoneCustomInfoId"));
    }

    @Test
    public void poolAllocatesTheCheckedCustomersToAnOperator() {
        CommonActivity hub = LoginServer.host(CallManageFragment.class, null);
        hub.findViewById(R.id.tvTeamCustoms).performClick();
        CommonActivity pool = next(CustomerPoolFragment.class);
        waitFor(() -> list(pool, R.id.emptyLayoutList).getAdapter().getItemCount() == 2);
        // Checking the box of row 1, the second customer, turns the counter to checked/total, here
        // 1/2.
        row(list(pool, R.id.emptyLayoutList), 1).findViewById(R.id.ckItem).performClick();
        assertEquals("1/2", text(pool, R.id.tvCheckedCount));
        pool.findViewById(R.id.tvAlot).performClick();

        CommonActivity alot = next(CustomerAlotFragment.class);
        waitFor(() -> FcScreens.shows(alot, "销售二组"));
        // The allocation fragment receives the checked ids as one string argument; with a single
        // box checked it holds just that customer's id, pc2.
        assertEquals("pc2", alot.getSupportFragmentManager().getFragments().get(0).getArguments().getString("phoneCustomInfoIds"));
    }

    /** The data file's call-detail answer with its call marked transcribed. */
    private static String transcribedCall() throws Exception {
        // The file path is relative to the working directory, and only the exact text with one
        // space after the colon is replaced; any other spacing passes through unchanged and the
        // call stays at status 0.
        return new String(Files.readAllBytes(Paths.get("stubs/backend/data/phonecall/getcustomphonecallinfo.json")),
                StandardCharsets.UTF_8).replace("\"callsTranslateStatus\": 0", "\"callsTranslateStatus\": 1");
    }

    /** The sheet that 查看 opens on customer pc1's call detail, given that answer. */
    private View sheetOf(String answer) {
        // The data file wraps its payload in a data field; only that inner JSON is registered as a
        // 200 answer with an empty message.
        server.answer("phonecall/getcustomphonecallinfo", 200, "", JSON.parseObject(answer).getString("data"));
        Bundle id = new Bundle();
        id.putString("phoneCustomInfoId", "pc1");
        id.putString("customTel", "13800001111");
        // The Bundle opens pc1's detail directly, skipping the list screens; the answer must
        // already be registered, since the fragment requests its data as it starts.
        CommonActivity detail = LoginServer.host(CallCustomDetailFragment.class, id);
        // tvLook can be absent or hidden until the detail answer is bound, so both conditions are
        // checked before the click.
        waitFor(() -> detail.findViewById(R.id.tvLook) != null && detail.findViewById(R.id.tvLook).isShown());
        detail.findViewById(R.id.tvLook).performClick();
        // The sheet is a dialog, so its views are read from the latest dialog's decor view and not
        // from the activity.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aTranscribedCallOpensItsSheetWithItsPlayer() throws Exception {
        View sheet = sheetOf(transcribedCall());
        assertEquals("王先生", text(sheet, R.id.tvName));
        assertEquals("2026-12-15 10:20", text(sheet, R.id.tvTime));
        // The play button is visible because the answer marks the call as transcribed with status
        // 1.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ivPlay).getVisibility());
    }

    @Test
    public void aCallWithNoKeywordTagStillOpensItsSheet() throws Exception {
        // Removing the pair together with its leading comma keeps the JSON valid with the field
        // absent, so the sheet must also open when the tag is missing and not just empty.
        View sheet = sheetOf(transcribedCall().replace(", \"audioTranslateTag\": \"\"", ""));
        assertEquals("王先生", text(sheet, R.id.tvName));
    }
}
