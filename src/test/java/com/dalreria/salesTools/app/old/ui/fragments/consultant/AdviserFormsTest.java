/*
 * Drives the adviser's form and list screens one at a time through the helpers of AdviserScreens.
 * Each test opens a fragment inside CommonActivity with its arguments, then types into or clicks
 * its views and lets settle() run the main looper. It then checks what the backend recorded for
 * each endpoint, the latest toast, the intent that was started, or whether the screen finished.
 * Lists are measured and laid out by hand before rows are read. Rows, names and counts come from
 * the backend's answers, not from the test.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.adapter.FilterAdapter;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ClientQuestionBean;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean;
import com.dalreria.salesTools.app.old.widget.LinesEditView;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** Adviser forms and lists: follow-up, referral give-up, comments and reply, reminder messages, dynamics and publishing, group SMS. */
@RunWith(RobolectricTestRunner.class)
public class AdviserFormsTest extends AdviserScreens {

    @Test
    public void followUpNeedsAMethodAndIsPostedForTheArchive() throws Exception {
        // customId 9001 comes back as sellCustomArchivesId in the post below. The first click has
        // no follow-up method chosen, so it must stop at the toast.
        CommonActivity screen = open(NewFollowFragment.class, "customId", "9001");
        click(screen, R.id.tv_bottom);
        assertEquals("请选择跟进方式", ShadowToast.getTextOfLatestToast());
        // lastParams is null for an endpoint that was never called, which shows that validation
        // ran before anything was posted.
        assertNull(backend.lastParams("adviser/archives/addcustomerextinfo"));

        RadioGroup methods = screen.findViewById(R.id.rg_callVisitStatus);
        // Clicking child 1 of rg_callVisitStatus is expected to send followUpType "1", so the
        // value sent is tied to the button's position in this group.
        methods.getChildAt(1).performClick();
        ((EditText) screen.findViewById(R.id.et_processStr)).setText("电话沟通户型");
        click(screen, R.id.tv_bottom);
        Map<String, String> sent = backend.lastParams("adviser/archives/addcustomerextinfo");
        assertEquals("9001", sent.get("sellCustomArchivesId"));
        assertEquals("1", sent.get("followUpType"));
        assertEquals("电话沟通户型", sent.get("archivesDescript"));
        // A successful post closes the form.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void referralIsGivenUpOnlyWithAReason() throws Exception {
        // intentionBuildId goes in as an int extra, since open() uses putInt for Integer values.
        // It arrives at the backend as the string "12".
        CommonActivity screen = open(ReasonFragment.class, "customTel", "13900001111", "intentionBuildId", 12);
        // The confirm button starts disabled and is enabled only once the editor holds text.
        assertFalse(screen.findViewById(R.id.btn_sure).isEnabled());
        ((LinesEditView) screen.findViewById(R.id.edit)).getEditText().setText(" 客户已在别处购房 ");
        assertTrue(screen.findViewById(R.id.btn_sure).isEnabled());

        click(screen, R.id.btn_sure);
        Map<String, String> sent = backend.lastParams("adviser/home/overcustom/giveupreferral");
        assertEquals("13900001111", sent.get("customTel"));
        // The reason was typed with a space at each end, and the remark sent is trimmed.
        assertEquals("客户已在别处购房", sent.get("remark"));
        assertEquals("12", sent.get("intentionBuildId"));
    }

    @Test
    public void replyToACommentIsSentWithItsEssenceFlag() throws Exception {
        // The comment travels as a Serializable extra; only its id, nickname and content are set.
        ClientQuestionBean comment = new ClientQuestionBean();
        comment.memberBuildingCommentId = 77;
        comment.memberNickname = "小陈";
        comment.commentContent = "样板间几点开放？";
        CommonActivity screen = open(ReplyFragment.class, "comment", comment);
        // The comment's content is shown above the reply box.
        assertEquals("样板间几点开放？", text(screen, R.id.tv_content));

        ((EditText) screen.findViewById(R.id.et_content)).setText("每天九点开放");
        ((CheckBox) screen.findViewById(R.id.cb_essence)).setChecked(true);
        click(screen, R.id.tv_send);
        Map<String, String> sent = backend.lastParams("adviser/notice/savereply");
        assertEquals("77", sent.get("memberBuildingCommentId"));
        assertEquals("每天九点开放", sent.get("answerContent"));
        // The checked cb_essence box is sent as essenceFlag "1", next to the comment id and the
        // reply text.
        assertEquals("1", sent.get("essenceFlag"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedReplyKeepsTheScreenWithItsText() throws Exception {
        // The test expects the reply to comment 78 to fail, so it depends on the backend answering
        // this id with an error.
        ClientQuestionBean comment = new ClientQuestionBean();
        comment.memberBuildingCommentId = 78;
        CommonActivity screen = open(ReplyFragment.class, "comment", comment);
        ((EditText) screen.findViewById(R.id.et_content)).setText("每天九点开放");
        click(screen, R.id.tv_send);
        // Confirming the dialog that the failure shows must leave the screen open with no result
        // set and the typed text kept.
        screen.getWindow().getDecorView().findViewById(R.id.btnConfirm).performClick();
        settle();
        assertFalse(screen.isFinishing());
        // RESULT_CANCELED is an activity's default result code, so this checks that no result was
        // set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("每天九点开放", text(screen, R.id.et_content));
    }

    @Test
    public void buildingDynamicsListTheAdvisersPosts() throws Exception {
        CommonActivity screen = open(BuildingDynamicFragment.class);
        EmptyLayout list = screen.findViewById(R.id.emptylayout);
        // Measuring and laying out at 1080 by 1600 makes the RecyclerView create its row views;
        // without this, getChildAt(0) would have no row to return.
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 1600);
        // Exactly one post comes back from the backend for this adviser, and its text is shown in
        // tv_title_img.
        assertEquals(1, list.getListView().getAdapter().getItemCount());
        TextView content = list.getListView().getChildAt(0).findViewById(R.id.tv_title_img);
        assertEquals("客户已到访，意向三房，预算三百万左右", content.getText().toString());
    }

    @Test
    public void groupSmsAddressesTheCheckedCustomers() throws Exception {
        CommonActivity screen = open(GroupMsgFragment.class);
        // ck_all checks every loaded customer; one is loaded, so the counter reads one person.
        click(screen, R.id.ck_all);
        assertEquals("已选：1人", text(screen, R.id.tv_checked));
        click(screen, R.id.tv_send);
        // Sending starts an ACTION_SENDTO intent whose smsto: URI carries the checked customer's
        // phone.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900001111", sms.getData().toString());
    }

    @Test
    public void groupSearchRunsOverTheReloadedContacts() {
        // The adapter is built directly with an empty convert, so only FilterAdapter's filtering
        // is exercised.
        CustomListBean removed = new CustomListBean();
        removed.archivesName = "李娜";
        FilterAdapter<CustomListBean> contacts = new FilterAdapter<CustomListBean>(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Collections.singletonList(removed)), R.layout.yjsales_item_contacts_item) {
            @Override
            protected void convert(ViewRecyclerHolder holder, CustomListBean item) {
            }
        };
        // The first filter uses a term that the only item, 李娜, does not match.
        contacts.getFilter().filter("王");
        settle();
        CustomListBean reloaded = new CustomListBean();
        reloaded.archivesName = "王强";
        // setNewData replaces the data while a filter is active. The empty filter after it must
        // give back the reloaded list, not the one the first filter ran over.
        contacts.setNewData(new ArrayList<>(Collections.singletonList(reloaded)));
        contacts.getFilter().filter("");
        settle();
        assertEquals(Collections.singletonList(reloaded), contacts.getData());
    }

    @Test
    public void commentsOpenTheReplyOnceTheServerAllowsIt() throws Exception {
        CommonActivity screen = open(ClientQeustionFragment.class);
        EmptyLayout list = screen.findViewById(R.id.emptylayout);
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 1600);
        // The reply button of the first row first asks checkreplytotal with the comment's id, and
        // only after that answer is ReplyFragment started.
        list.getListView().getChildAt(0).findViewById(R.id.tv_reply).performClick();
        settle();
        assertEquals("9001", backend.lastParams("adviser/notice/checkreplytotal").get("memberBuildingCommentId"));
        Intent reply = shadowOf(screen).getNextStartedActivity();
        // CommonActivity picks its fragment from FRAGMENT_NAME. So the started intent is checked
        // for ReplyFragment and for the comment it carries.
        assertEquals(ReplyFragment.class.getName(), reply.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(9001, ((ClientQuestionBean) reply.getSerializableExtra("comment")).memberBuildingCommentId);
    }

    @Test
    public void dynamicIsPublishedOnlyWithText() throws Exception {
        CommonActivity screen = open(ReleaseDynamicsFragment.class);
        ((EditText) screen.findViewById(R.id.etContent)).setText("   ");
        // Whitespace alone keeps the release button disabled.
        assertFalse(screen.findViewById(R.id.tv_release_dynamics).isEnabled());
        ((EditText) screen.findViewById(R.id.etContent)).setText("五一样板间开放");
        assertTrue(screen.findViewById(R.id.tv_release_dynamics).isEnabled());
        click(screen, R.id.tv_release_dynamics);
        // The text is sent as dynamicContent, and the screen closes once the post succeeds.
        assertEquals("五一样板间开放", backend.lastParams("adviser/mine/savebuildingdynamic").get("dynamicContent"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ownReminderMessagesOpenTheirDetail() throws Exception {
        CommonActivity screen = open(RemindMsgFragment.class);
        EmptyLayout list = screen.findViewById(R.id.emptylayout);
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 1600);
        // Two reminder messages are loaded. Clicking the first row starts the detail with infoId
        // 9001.
        assertEquals(2, list.getListView().getAdapter().getItemCount());
        list.getListView().getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("9001", detail.getStringExtra("infoId"));

        // The detail is opened separately with the extras the row passes plus type 1. It loads
        // selfwarninginfo for that id and shows the customer's name.
        CommonActivity page = open(RemindDetailMsgFragment.class, "infoId", "9001", "type", 1);
        assertEquals("陈立", text(page, R.id.tv_name));
        assertEquals("9001", backend.lastParams("adviser/notice/selfwarninginfo").get("infoId"));
    }
}
