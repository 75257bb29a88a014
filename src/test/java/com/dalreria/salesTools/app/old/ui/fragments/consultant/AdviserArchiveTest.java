/*
 * Robolectric tests that open adviser archive screens through the inherited open helper, act on
 * them with click, performClick and settle, and then check what the screen shows, which parameters
 * the backend recorded for each endpoint, and which fragment the next started intent names. A
 * screen started for a result is built with run from the recorded request and answered with
 * returnResult, so the screen that asked can update.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.ui.fragments.sell.PersonalChartFragment;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Archives and the screens that file or link them. */
@RunWith(RobolectricTestRunner.class)
public class AdviserArchiveTest extends AdviserScreens {

    /**
     * Lays out the list's inner view at a fixed 1080 by 1600 size so it has child rows; without
     * this pass getChildAt(0) can return null. Only the first row is returned.
     */
    private static View row(CommonActivity screen, int listId) {
        EmptyLayout list = screen.findViewById(listId);
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 1600);
        return list.getListView().getChildAt(0);
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call moves on to the
     * following one and a test calls it once for each navigation it expects.
     */
    private static Intent next(CommonActivity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * tv_comment acts as the submit button here: with no name entered the toast must appear and
     * the create endpoint must have no recorded call, so lastParams gives null.
     */
    @Test
    public void archiveIsNotCreatedWithoutAName() throws Exception {
        CommonActivity screen = open(CreateFileFragment.class);
        click(screen, R.id.tv_comment);
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.lastParams("adviser/archives/addcustominfonew"));
    }

    /** A form with the required fields filled posts the new archive with the chosen tags. */
    @Test
    public void aFilledFormCreatesTheArchive() throws Exception {
        CommonActivity screen = open(CreateFileFragment.class);
        ((EditText) screen.findViewById(R.id.et_customName)).setText("周敏");
        ((EditText) screen.findViewById(R.id.et_customTel)).setText("13800001234");
        // 女, B 有意向, 来电 (no visitor count needed), found by their tags
        screen.findViewById(R.id.rg_customSex).findViewWithTag("2").performClick();
        // the nested groups' choices are the layouts around their buttons
        ((View) screen.findViewById(R.id.rg_archivesGroup).findViewWithTag("B").getParent()).performClick();
        ((View) screen.findViewById(R.id.rg_callVisitStatus).findViewWithTag("2").getParent()).performClick();
        ((TextView) screen.findViewById(R.id.tv_findSrc)).setText("朋友介绍");
        click(screen, R.id.tv_comment);
        waitFor(() -> false); // the answer of the post arrives
        // Values are compared through String.valueOf so the check holds whatever type the map
        // stores them as; the phone is only checked to be among the values, under any key.
        java.util.Map<String, String> sent = backend.lastParams("adviser/archives/addcustominfonew");
        assertEquals("2", String.valueOf(sent.get("customSex")));
        assertEquals("B", String.valueOf(sent.get("archivesGroup")));
        assertEquals("2", String.valueOf(sent.get("callVisitStatus")));
        assertEquals(true, sent.containsValue("13800001234"));
    }

    @Test
    public void archiveDetailShowsTheCustomerAndOpensItsEditing() throws Exception {
        // The edit tap must pass on the same customId, 1001, so the edit screen works on the
        // archive just shown.
        CommonActivity screen = open(GuestFileDetailFragment.class, "customId", "1001");
        assertEquals("陈立", text(screen, R.id.tv_custom_name));
        click(screen, R.id.tv_edit);
        Intent edit = next(screen);
        assertEquals(EditGuestFileFragment.class.getName(), edit.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("1001", edit.getStringExtra("customId"));
    }

    @Test
    public void relatedArchivesAreListedForTheArchive() throws Exception {
        CommonActivity detail = open(GuestFileDetailFragment.class, "customId", "1001");
        assertEquals("未关联", text(detail, R.id.tv_is_guest));
        click(detail, R.id.tv_is_guest);
        // The same request object is used to build the related-archives screen with run and later
        // to return its result.
        IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        CommonActivity screen = run(asked);
        // The first row already offers 取消关联, and the list request carries the asking archive's id.
        assertEquals("取消关联", ((TextView) row(screen, R.id.emptylayout_list).findViewById(R.id.tv_cancel_related)).getText().toString());
        assertEquals("1001", backend.lastParams("adviser/archives/toassociatearchives").get("sellCustomArchivesId"));

        // the second row is associated as the relation picked, and the detail that asked reads so
        ((EmptyLayout) screen.findViewById(R.id.emptylayout_list)).getListView().getChildAt(1).findViewById(R.id.tv_related).performClick();
        settle();
        click(screen, R.id.btnSubmit);
        assertEquals("9002", backend.lastParams("adviser/archives/toassociate").get("otherCustomArchivesId"));
        // Delivering the picker's result must switch the detail's label from 未关联 to 已关联.
        returnResult(detail, asked, screen);
        assertEquals("已关联", text(detail, R.id.tv_is_guest));
    }

    @Test
    public void channelRecordBecomesATemporaryArchiveAndOpensIt() throws Exception {
        // The record's button posts its own id, 9001, as channelCustomId, and the detail then
        // opens with the new archive's id, 9101, not the record's.
        CommonActivity screen = open(ChannelGuestFileFragment.class);
        row(screen, R.id.emptylayout_list).findViewById(R.id.tv_button).performClick();
        settle();
        assertEquals("9001", backend.lastParams("adviser/archives/createtemparchives").get("channelCustomId"));
        Intent detail = next(screen);
        assertEquals(ChannelGuestFileDetailFragment.class.getName(), detail.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("9101", detail.getStringExtra("customId"));
    }

    @Test
    public void bookedVisitorIsFiledAsAChannelArchive() throws Exception {
        CommonActivity screen = open(ReservationRemindFragment.class);
        assertEquals("共1人", text(screen, R.id.tv_count));
        row(screen, R.id.emptylayout_list).findViewById(R.id.tv_button).performClick();
        settle();
        assertEquals("9101", next(screen).getStringExtra("customId"));
    }

    @Test
    public void scannedWeChatUserIsFiledWithItsOpenId() throws Exception {
        // Filing a scanned user only opens the create form, with createType 1 and the user's
        // openId; no post is checked.
        CommonActivity screen = open(WeChatRelationFragment.class, "wechatRelation", 0);
        row(screen, R.id.emptylayout_list).findViewById(R.id.tv_button).performClick();
        Intent create = next(screen);
        assertEquals(CreateFileFragment.class.getName(), create.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(1, create.getIntExtra("createType", 0));
        assertEquals("9001", create.getStringExtra("openId"));
    }

    @Test
    public void managerCommentOpensTheArchiveAsRead() throws Exception {
        CommonActivity screen = open(CommentAlertFragment.class);
        row(screen, R.id.emptylayout).findViewById(R.id.tv_search).performClick();
        Intent detail = next(screen);
        assertEquals(GuestFileDetailFragment.class.getName(), detail.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("2", detail.getStringExtra("isReadStatus"));
    }

    @Test
    public void onlineAcquisitionCountsTheShares() throws Exception {
        CommonActivity screen = open(ShareCustomFragment.class);
        assertEquals("12次", text(screen, R.id.tv_bulid_share));
        assertEquals("5次", text(screen, R.id.tv_card_share));
    }

    @Test
    public void cardShareAsksForACardFirst() throws Exception {
        CommonActivity screen = open(ShareFragment.class, "shareType", 1);
        assertEquals("个人名片", text(screen, R.id.tv_title));
    }

    @Test
    public void performanceTrendTopsEachChartWithTheHigherLine() throws Exception {
        // Each chart's top label is the higher of its two lines: 700 for the first chart and 5 for
        // the second.
        CommonActivity screen = open(PersonalChartFragment.class, "type", "consultant");
        assertEquals("700", text(screen, R.id.max_one));
        assertEquals("5", text(screen, R.id.max_two));
    }

    @Test
    public void reportNeedsAReasonTextAndAnImage() throws Exception {
        // A reason is entered but no image, so after settle the submit button must still be
        // disabled.
        CommonActivity screen = open(ReportFragment.class, "toUserCID", "u1");
        ((EditText) screen.findViewById(R.id.et_content)).setText("发广告");
        settle();
        assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());
    }
}
