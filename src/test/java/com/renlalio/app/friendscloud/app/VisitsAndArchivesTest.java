/*
 * Robolectric tests for channel message settings, visit registration, new guest files, archive
 * lists, distribution, invalidation, archive detail and the two filters. Each test hosts a
 * fragment with LoginServer.host and optional Bundle arguments. It then clicks through views,
 * moves to started screens with FcScreens.next and waits until server answers are bound.
 * Assertions check the toasts for rejected input, the parameters recorded for each save and what
 * the screens show afterwards. The filter tests pass a FilterInfo through the xgFilterKey extra
 * and read it back from the result intent; one of them feeds that result to the visits screen to
 * make it reload.
 */
package com.renlalio.app.friendscloud.app;

import static com.dalreria.app.login.LoginServer.waitFor;
import static com.renlalio.app.friendscloud.app.FcScreens.next;
import static com.renlalio.app.friendscloud.app.FcScreens.row;
import static com.renlalio.app.friendscloud.app.FcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalreria.app.login.LoginServer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ChannelMessageFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CreateGuestFileFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CustomerFileFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CustomerNewFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FeedbackFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilingManagementFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilterTimeFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.GuestFileNewFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ReasonFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.RedistributionFragment;
import com.renlalio.app.friendscloud.app.widget.LinesEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.view.HeaderLayout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Channel messages, visit registration, guest files, customer archives, their
 * distribution and detail, and the time filter.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitsAndArchivesTest extends FcScreens {
    /**
     * Same unwrapping as elsewhere, but this EmptyLayout comes from the library's refreshlayout
     * package.
     */
    private static RecyclerView list(Activity screen, int emptyLayoutId) {
        return ((EmptyLayout) screen.findViewById(emptyLayoutId)).getListView();
    }

    @Test
    public void channelMessagesSaveTheSwitchedOnKindsForTheChosenProjects() {
        CommonActivity screen = LoginServer.host(ChannelMessageFragment.class, null);
        // emptyOne lists two message kinds; ticking a box in emptyTwo changes the project ids
        // sent, so emptyTwo holds the project choices.
        waitFor(() -> list(screen, R.id.emptyOne).getAdapter().getItemCount() == 2);
        View visits = row(list(screen, R.id.emptyOne), 1);
        assertEquals("到访提醒", text(visits, R.id.tv_title));
        // Switching on row 1, the visit reminder, puts visit at the end of the authority list.
        visits.findViewById(R.id.switchBtn).performClick();
        // Laying emptyTwo out to row 2 binds its rows before sending; the returned view is not
        // used.
        row(list(screen, R.id.emptyTwo), 2);
        screen.findViewById(R.id.tv_send).performClick();
        waitFor(() -> server.last("channelmsg/config/update") != null);
        assertEquals("188", server.last("channelmsg/config/update").getString("buildingProjectIds"));
        // Authorities are joined with commas, report before visit, and only the ending is checked.
        assertTrue(server.last("channelmsg/config/update").getString("authoritys").endsWith("report,visit"));
    }

    @Test
    public void channelMessagesTurnedOnAgainSaveWithoutWhatIsThenSwitchedOff() {
        CommonActivity screen = LoginServer.host(ChannelMessageFragment.class, null);
        waitFor(() -> list(screen, R.id.emptyOne).getAdapter().getItemCount() == 2);
        // findViewById on the activity returns the first switchBtn in the view tree, here the
        // screen-level switch and not a row's switch.
        View receive = screen.findViewById(R.id.switchBtn);
        press(receive);
        // The switch is turned off and then on again before the kinds are changed.
        press(receive);
        // Switching row 0's kind off leaves visit as the only authority.
        press(row(list(screen, R.id.emptyOne), 0).findViewById(R.id.switchBtn));
        // Ticking project row 1 changes the project sent from 188 to 189.
        press(row(list(screen, R.id.emptyTwo), 1).findViewById(R.id.checked));
        screen.findViewById(R.id.tv_send).performClick();
        waitFor(() -> server.last("channelmsg/config/update") != null);
        assertEquals("189", server.last("channelmsg/config/update").getString("buildingProjectIds"));
        assertEquals("visit", server.last("channelmsg/config/update").getString("authoritys"));
    }

    /** A finger's tap: the view is pressed while it is clicked. */
    private static void press(View view) {
        view.setPressed(true);
        view.performClick();
        // Clearing the pressed state afterwards keeps the view from staying pressed into the next
        // tap.
        view.setPressed(false);
    }

    @Test
    public void visitsOfTodayLeadToTheArchivesOfAVisitorAndAPhoneCheckToANewFile() {
        CommonActivity visits = LoginServer.host(FilingManagementFragment.class, null);
        // The scan count comes from the visit answer, so it marks the list as loaded.
        waitFor(() -> "扫码客户: 2".equals(text(visits, R.id.tv_count)));
        View first = row(list(visits, R.id.emptylayout), 0);
        assertEquals("存在保护客档", text(first, R.id.tv_message));
        assertEquals("2次", text(first, R.id.tv_visitcount));
        // Row 1 has no archive link, so only row 0 opens the visitor's archives.
        assertEquals(View.GONE, row(list(visits, R.id.emptylayout), 1).findViewById(R.id.tv_list).getVisibility());
        first.findViewById(R.id.tv_list).performClick();

        CommonActivity archives = next(CustomerNewFragment.class);
        waitFor(() -> list(archives, R.id.emptylayout).getAdapter().getItemCount() == 4);
        // The archive list is fetched by row 0's openId.
        assertEquals("wx-o-1", server.last("filing/getarchiveslist").getString("openId"));
        // Row 0 is a header item, so the first archive is at row 1.
        assertEquals("友商端创建", text(row(list(archives, R.id.emptylayout), 0), R.id.header));
        row(list(archives, R.id.emptylayout), 1).performClick();
        CommonActivity detail = next(GuestFileNewFragment.class);
        waitFor(() -> server.last("plan/archives/getcustomerbaseinfo") != null);
        assertEquals("301", server.last("plan/archives/getcustomerbaseinfo").getString("sellCustomArchivesId"));
        // Opened from a visitor's archives, the detail hides its distribute button; the detail
        // test below hosts it directly and expects the button visible.
        assertEquals(View.GONE, detail.findViewById(R.id.btnDistribution).getVisibility());

        // The visits screen is still alive behind the others, so its row 1 is used again here.
        row(list(visits, R.id.emptylayout), 1).findViewById(R.id.tv_related).performClick();
        // The related action waits for a protection check before starting a screen; peeking leaves
        // the started intent in place for next to read.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("m-7", server.last("filing/checkprotectwx").getString("sellCustomArchivesManageId"));
        assertEquals("13900002222", text(next(CreateGuestFileFragment.class), R.id.et_customTel));

        // querBtn opens a phone query on the same screen, so its views are looked up in the visits
        // activity.
        visits.findViewById(R.id.querBtn).performClick();
        waitFor(() -> visits.findViewById(R.id.et_phone) != null);
        ((EditText) visits.findViewById(R.id.et_phone)).setText("13800001111");
        visits.findViewById(R.id.tv_sure).performClick();
        // After the check, tv_sure changes its label, and its next click starts the new-file form
        // with the queried number.
        waitFor(() -> "前往建档".equals(text(visits, R.id.tv_sure)));
        assertEquals("13800001111", server.last("filing/checkphonearchives").getString("phoneNumber"));
        assertTrue(text(visits, R.id.tvMsg).contains("赵六"));
        visits.findViewById(R.id.tv_sure).performClick();
        CommonActivity create = next(CreateGuestFileFragment.class);
        assertEquals("13800001111", text(create, R.id.et_customTel));
    }

    @Test
    public void aNewGuestFileIsCheckedThenSavedWithItsFields() {
        Bundle phone = new Bundle();
        phone.putString("memberTel", "13900002222");
        CommonActivity form = LoginServer.host(CreateGuestFileFragment.class, phone);
        // Waiting for the public info request means the form has done its first load before any
        // field is typed.
        waitFor(() -> server.last("filing/getarchivespublicinfo") != null);
        ((EditText) form.findViewById(R.id.et_customName)).setText("小雨");
        form.findViewById(R.id.rv_keep).performClick();
        // Saving without a sex choice only shows a toast; the save request is awaited only after
        // the second attempt.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rb_woman).performClick();
        ((EditText) form.findViewById(R.id.et_callVisitStatusNum)).setText("2");
        form.findViewById(R.id.rv_keep).performClick();
        waitFor(() -> server.last("filing/savemanagewaitarchivesinfo") != null);
        assertEquals("小雨", server.last("filing/savemanagewaitarchivesinfo").getString("customName"));
        assertEquals("13900002222", server.last("filing/savemanagewaitarchivesinfo").getString("customTel"));
        // rb_woman is sent as customSex 2.
        assertEquals("2", server.last("filing/savemanagewaitarchivesinfo").getString("customSex"));
        // The count typed into et_callVisitStatusNum is sent as personTotal.
        assertEquals("2", server.last("filing/savemanagewaitarchivesinfo").getString("personTotal"));
        waitFor(() -> FcScreens.shows(form, "客档已保存，待分配"));
        // Dismissing the result dialog finishes the form.
        form.findViewById(R.id.tv_know).performClick();
        waitFor(form::isFinishing);
    }

    @Test
    public void chosenArchivesAreDistributedToAConsultantWithAReason() {
        Bundle all = new Bundle();
        // type 1 with this title opens the list of all archives.
        all.putInt("type", 1);
        all.putString("title", "全部客档");
        CommonActivity archives = LoginServer.host(CustomerFileFragment.class, all);
        waitFor(() -> list(archives, R.id.emptylayout).getAdapter().getItemCount() == 2);
        assertEquals("王海", text(row(list(archives, R.id.emptylayout), 0), R.id.tvName));
        archives.findViewById(R.id.btnCheckConfirm).performClick();
        // Confirming with nothing checked only shows a toast.
        assertEquals("请先选择客档！", ShadowToast.getTextOfLatestToast());
        row(list(archives, R.id.emptylayout), 0).findViewById(R.id.checkBox).performClick();
        // The counter reads checked/total.
        assertEquals("1/2", text(archives, R.id.tvNumber));
        archives.findViewById(R.id.btnCheckConfirm).performClick();

        CommonActivity distribute = next(RedistributionFragment.class);
        RecyclerView teams = distribute.findViewById(R.id.recyclerView);
        waitFor(() -> teams.getAdapter().getItemCount() == 4);
        row(teams, 1).performClick();
        // Row 1 and then row 2 are tapped; the dialog below names the team and person of the final
        // choice.
        row(teams, 2).performClick();
        distribute.findViewById(R.id.btn_save).performClick();
        // Saving without a reason only shows a toast.
        assertEquals("请输入分配原因!", ShadowToast.getTextOfLatestToast());
        ((LinesEditView) row(teams, 0).findViewById(R.id.et_pwd)).getEditText().setText("客户要求换人");
        distribute.findViewById(R.id.btn_save).performClick();
        // Saving opens a confirmation dialog that names the chosen person; the request is sent
        // only from its right button.
        waitFor(() -> distribute.findViewById(R.id.btn_right) != null && distribute.findViewById(R.id.btn_right).isShown());
        assertTrue(text(distribute, R.id.tv_content).contains("\"销售一组\"的\"张三\""));
        distribute.findViewById(R.id.btn_right).performClick();
        waitFor(() -> server.last("plan/archives/distributionarchives") != null);
        assertEquals("301", server.last("plan/archives/distributionarchives").getString("sellCustomArchivesIds"));
        assertEquals(501, (int) server.last("plan/archives/distributionarchives").getInteger("operatorId"));
        // The operator id, the checked archive's id and the typed reason all reach one
        // distribution request.
        assertEquals("客户要求换人", server.last("plan/archives/distributionarchives").getString("remark"));
        waitFor(() -> FcScreens.shows(distribute, "已分配给张三"));
    }

    @Test
    public void anArchiveIsSetInvalidWithAReasonAndTheListsAreTold() {
        Bundle ids = new Bundle();
        // With reasonType 3 the button reads as an invalid request, and 3 is sent as auditStatus.
        ids.putInt("reasonType", 3);
        ids.putString("sellCustomArchivesIds", "301,303");
        CommonActivity reason = LoginServer.host(ReasonFragment.class, ids);
        List<String> told = new ArrayList<>();
        // The observer is registered before saving, so the event posted on success is captured.
        LiveEventBus.get("invalid", String.class).observeForever(told::add);
        assertEquals("确定无效", text(reason, R.id.btn_sure));
        reason.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入原因!", ShadowToast.getTextOfLatestToast());
        ((LinesEditView) reason.findViewById(R.id.edit)).getEditText().setText(" 电话空号 ");
        reason.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> FcScreens.shows(reason, "客档已进入无效池"));
        assertEquals("电话空号", server.last("plan/archivespool/saveauditinvalidapply").getString("auditReasion"));
        assertEquals(3, (int) server.last("plan/archivespool/saveauditinvalidapply").getInteger("auditStatus"));
        assertEquals("301,303", server.last("plan/archivespool/saveauditinvalidapply").getString("sellArchivesCustomIds"));
        // Exactly one event, carrying the success text, reaches observers of the invalid channel.
        assertEquals(Arrays.asList("置为无效成功"), told);
        reason.findViewById(R.id.tv_know).performClick();
        waitFor(reason::isFinishing);
    }

    @Test
    public void anArchivesDetailShowsItsBasicsAndOpensItsDistributionAndSyncFeedback() {
        Bundle id = new Bundle();
        id.putInt("sellCustomArchivesId", 301);
        CommonActivity detail = LoginServer.host(GuestFileNewFragment.class, id);
        waitFor(() -> "王海".equals(text(detail, R.id.tvName)));
        assertEquals("张三", text(detail, R.id.tv_fllow_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnDistribution).getVisibility());
        // FcScreens.tab treats the tab layout's first child as the strip holding the tabs; tab 2
        // is the third.
        tab(detail, R.id.mTabLayout, 2).performClick();
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.mViewPager)).getCurrentItem() == 2);
        // The sync label on that page opens the feedback screen, which shows the sync failure
        // text.
        detail.findViewById(R.id.tv_is_synchro).performClick();
        CommonActivity feedback = next(FeedbackFragment.class);
        assertEquals("同步失败：号码重复", text(feedback, R.id.tv_feedback));
        detail.findViewById(R.id.btnDistribution).performClick();
        CommonActivity distribute = next(RedistributionFragment.class);
        waitFor(() -> ((RecyclerView) distribute.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);
    }

    @Test
    public void theTimeFilterReloadsTheVisitsForTheChosenRange() {
        CommonActivity visits = LoginServer.host(FilingManagementFragment.class, null);
        waitFor(() -> server.last("filing/getvisitrecordlist") != null);
        // The default range's start is kept to compare with the reloaded request.
        String today = server.last("filing/getvisitrecordlist").getString("startTime");
        ((HeaderLayout) visits.findViewById(R.id.headerlayout)).getMenuOneView().performClick();
        // The filter is started for a result, so its intent is taken from the visits activity's
        // shadow and the screen is built by hand.
        ShadowActivity.IntentForResult asked = shadowOf(visits).getNextStartedActivityForResult();
        assertEquals(FilterTimeFragment.class.getName(), asked.intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        CommonActivity filter = Robolectric.buildActivity(CommonActivity.class, asked.intent).setup().get();
        // Range buttons are found by tag inside the radio group, here DAY30.
        filter.findViewById(R.id.radio_groupl).findViewWithTag("DAY30").performClick();
        filter.findViewById(R.id.btn_determine).performClick();
        Intent chosen = shadowOf(filter).getResultIntent();
        assertEquals("DAY30", ((FilterInfo) chosen.getSerializableExtra("xgFilterKey")).dateType);
        // Delivering the result to the visits screen makes it send a second visit request.
        shadowOf(visits).receiveResult(asked.intent, Activity.RESULT_OK, chosen);
        waitFor(() -> server.all("filing/getvisitrecordlist").size() == 2);
        // Start times are compared as strings, which orders them by date when both use the same
        // fixed-width format.
        assertTrue(server.last("filing/getvisitrecordlist").getString("startTime").compareTo(today) < 0);
    }

    @Test
    public void theScoreFilterKeepsTheBoxesTappedBeforeTheGridRedraws() {
        FilterInfo saved = new FilterInfo();
        saved.isShowSoreVal = true;
        saved.soreType = 0;
        // The saved filter already holds score 2 at position 0.
        saved.scoreMap.put(0, "2");
        Bundle args = new Bundle();
        args.putSerializable("xgFilterKey", saved);
        CommonActivity filter = LoginServer.host(FilterTimeFragment.class, args);
        GridView scores = filter.findViewById(R.id.grv_sore);
        // Tapping the 3 box adds it to the choice before the grid is redrawn.
        LoginServer.text(scores, "3").performClick();
        ((BaseAdapter) scores.getAdapter()).notifyDataSetChanged();
        scores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        scores.layout(0, 0, 1080, scores.getMeasuredHeight());
        filter.findViewById(R.id.btn_determine).performClick();
        // The result joins the saved and the new choice in order, 2 then 3.
        assertEquals("2,3", ((FilterInfo) shadowOf(filter).getResultIntent().getSerializableExtra("xgFilterKey")).scoreVal);
    }
}
