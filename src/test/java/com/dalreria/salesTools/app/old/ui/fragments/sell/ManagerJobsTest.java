/*
 * Drives the sales manager's screens under Robolectric against the SalesBackend that the
 * superclass starts for each test with the manager01 token. Each test opens one fragment inside
 * CommonActivity with the inherited open helper and polls with waitFor until the fetched data is
 * bound. It then reads text views, taps views, and checks toasts, finish state, activity results
 * or started intents. Arguments reach a fragment as intent extras, so Bundle keys must match what
 * each fragment reads. Every literal figure and label asserted holds only for the data that
 * backend returns.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static com.dalreria.salesTools.app.old.ui.fragments.sell.ManagerScreens.open;
import static com.dalreria.salesTools.app.old.ui.fragments.sell.ManagerScreens.shows;
import static com.dalreria.salesTools.app.old.ui.fragments.sell.ManagerScreens.text;
import static com.dalreria.salesTools.app.old.ui.fragments.sell.ManagerScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.emum.DateTypeEmum;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SellConsultBean;
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OperatorListBean;
import com.dalreria.salesTools.app.old.utils.DateUtil;
import com.dalreria.salesTools.app.old.widget.LinesEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The manager's screens against the backend stand-in, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ManagerJobsTest extends ManagerScreens {
    /**
     * Builds a Bundle of string extras from alternating key and value arguments, so args("taskId",
     * "t101") yields one entry. An odd count throws ArrayIndexOutOfBoundsException when pairs[i +
     * 1] is read for the last key.
     */
    private static Bundle args(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    /**
     * Covers both outcomes of saving the signing plan: the loaded plan saves as is, while a plan
     * whose months no longer sum to the yearly total is refused with a toast.
     */
    @Test
    public void planTargetIsSavedOnlyWhenTheMonthsAddUpToTheYear() {
        CommonActivity plan = open(PlanSettingFragment.class, null);
        // The last month's row appears only after the plan has loaded and bound, so taps made
        // before it would act on an empty screen.
        waitFor(() -> shows(plan, "12月"));
        // The test taps tv_av and then tv_ok on the unchanged plan and expects the saved message,
        // so it relies on that sequence.
        plan.findViewById(R.id.tv_av).performClick();
        plan.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> shows(plan, "签约目标已保存"));
        assertTrue(shows(plan, "签约目标已保存"));

        // A fresh screen reloads the plan, and only the first month is set to 500, which breaks
        // the month sum and makes tv_ok show the mismatch toast instead of saving.
        CommonActivity edited = open(PlanSettingFragment.class, null);
        waitFor(() -> shows(edited, "12月"));
        click(edited, "1月");
        ((EditText) edited.getWindow().getDecorView().findViewById(R.id.et_input)).setText("500");
        edited.getWindow().getDecorView().findViewById(R.id.btnConfirm).performClick();
        edited.findViewById(R.id.tv_ok).performClick();
        toastIs("月份金额相加总数需等于年度签约总金额");

        CommonActivity detail = open(PlanSettingDetailFragment.class, null);
        // The unit label is filled when the detail data binds, so an empty text means the screen
        // is not ready yet.
        waitFor(() -> text(detail, R.id.tv_okmoney).length() > 0);
        assertEquals("已完成金额(万)", text(detail, R.id.tv_okmoney));
        assertTrue(shows(detail, "5月"));
    }

    @Test
    public void workingIndexShowsTheServersPeriodAndFigures() throws Exception {
        CommonActivity index = open(WorkingIndexFragment.class, null);
        // This figure is one of the fetched values, so waiting on it means the whole index
        // response has been bound before the other fields are read.
        waitFor(() -> "76%".equals(text(index, R.id.tv_enterpriseWeChat)));
        assertEquals("2024-05-01至2024-05-31", text(index, R.id.tv_time));
        assertEquals("9,650", text(index, R.id.tv_totalSubMoney));
        assertEquals("认购金额(万)", text(index, R.id.tv_totalSubMoney_unit));
        assertEquals("12.4%", text(index, R.id.tv_putonrecordtosub));
        assertTrue(shows(index, "客档完善率"));
        // the header's 筛选 opens the time filter, whose choice the index asks for again
        filterByTime(index, "本周");
        // A count of 2 means the first load plus one refetch triggered by the filter result handed
        // back by filterByTime.
        waitFor(() -> backend.count("manager/homedata/getworkindexnew") == 2);
        // The refetch must carry the first day of DateUtil's week scope as startTime, which shows
        // that the chosen period is forwarded to the server.
        assertEquals(DateUtil.getDateScope(DateTypeEmum.WEEK)[0], backend.lastParams("manager/homedata/getworkindexnew").get("startTime"));
    }

    @Test
    public void personalRankingTurnsTheOrderOfTheTappedColumn() {
        CommonActivity ranking = open(PersonalRankingFragment.class, null);
        // The person count is read from the ranking data, so it marks the list as loaded before
        // the row order is compared.
        waitFor(() -> "3".equals(text(ranking, R.id.tv_person_num)));
        List<String> before = texts(ranking);
        // texts returns visible text in layout order, so a smaller index means the row sits higher
        // in the ranking.
        assertTrue(before.indexOf("李娜") < before.indexOf("陈静"));
        // Tapping the ll_one column header must flip the order of the two advisers, which the next
        // wait checks.
        ranking.findViewById(R.id.ll_one).performClick();
        waitFor(() -> texts(ranking).indexOf("陈静") < texts(ranking).indexOf("李娜"));
        List<String> after = texts(ranking);
        assertTrue(after.indexOf("陈静") < after.indexOf("李娜"));
    }

    @Test
    public void personalRankingShowsTheTotalOfTheTabOnScreen() {
        CommonActivity ranking = open(PersonalRankingFragment.class, null);
        // The hosting fragment is taken from the fragment manager so the test can reach its child
        // list and its isInit flags.
        PersonalRankingFragment host = (PersonalRankingFragment) ranking.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonalRankingFragment).findFirst().get();
        // The total is asserted only after the first three child fragments have initialised, so
        // the count cannot come from a half-loaded tab.
        waitFor(() -> host.getMFragmentList().stream().limit(3).allMatch(f -> f.isInit));
        assertEquals("3", text(ranking, R.id.tv_person_num));
        ((ViewPager) ranking.findViewById(R.id.bodyVP)).setCurrentItem(1);
        // After the pager moves to item 1, the test waits for the child at index 3 to initialise,
        // and the count must change from 3 to 2.
        waitFor(() -> host.getMFragmentList().get(3).isInit);
        assertEquals("2", text(ranking, R.id.tv_person_num));
    }

    @Test
    public void lostCustomersAreListed() {
        CommonActivity lost = open(LostcustomFragment.class, null);
        // This message appears only once the lost-customer rows are bound.
        waitFor(() -> shows(lost, "赵先生超过30天未到访，已判定流失"));
        assertTrue(shows(lost, "跟进人：李娜"));
    }

    @Test
    public void roomBookingsTellAssignmentFromFilingTime() {
        CommonActivity book = open(BookRoomMsgFragment.class, null);
        // Waiting on the head count ensures both booking rows are present before their times are
        // checked.
        waitFor(() -> shows(book, "共2人"));
        assertEquals("以下客户已预约看房，请安排接待", text(book, R.id.tv_warning));
        assertTrue(shows(book, "分配时间：2024-05-20 10:00"));
        assertTrue(shows(book, "建档时间：2024-05-18 14:30"));
    }

    @Test
    public void referralCustomersShowTheirCount() {
        CommonActivity referral = open(CustomFragment.class, null);
        // The record count appears with the referral list, so the project line can be checked
        // right after it.
        waitFor(() -> shows(referral, "共计1条记录"));
        assertTrue(shows(referral, "接手楼盘：滨江花园"));
    }

    @Test
    public void distributionHistoryListsEachAdviser() {
        CommonActivity history = open(DistributionHistoryFragment.class, null);
        waitFor(() -> shows(history, "张伟"));
        // The check passes if any visible text view reads 12, wherever it sits on screen.
        assertTrue(shows(history, "12"));
    }

    /**
     * Fills the reason, picks the adviser and taps allot in that order, which gets past both
     * checks that allot makes before posting.
     */
    private static void distribute(CommonActivity screen, String reason) {
        // click walks up from the view that withText finds, so the adviser row must be bound
        // before it is tapped.
        waitFor(() -> shows(screen, "李娜"));
        ((LinesEditView) screen.findViewById(R.id.et_reason)).getEditText().setText(reason);
        click(screen, "李娜");
        screen.findViewById(R.id.tv_allot).performClick();
    }

    @Test
    public void distributionNeedsAReasonAndAnAdviserAndPostsByItsKind() {
        CommonActivity pool = open(DistriButionFragment.class,
                args("sellCustomArchivesIds", "5001,5002", "isPublicPool", "100"));
        waitFor(() -> shows(pool, "李娜"));
        assertTrue(shows(pool, "分配客户"));
        // Nothing is filled in, so the reason check fires first; the second tap with only a reason
        // reaches the adviser check.
        pool.findViewById(R.id.tv_allot).performClick();
        toastIs("请填写分配理由");
        ((LinesEditView) pool.findViewById(R.id.et_reason)).getEditText().setText("客户指定");
        pool.findViewById(R.id.tv_allot).performClick();
        toastIs("请选择置业顾问");
        click(pool, "李娜");
        // Picking an adviser leaves allot enabled, and the next tap posts the distribution.
        assertTrue(pool.findViewById(R.id.tv_allot).isEnabled());
        pool.findViewById(R.id.tv_allot).performClick();
        waitFor(() -> shows(pool, "客档已分配给所选置业顾问"));
        assertTrue(shows(pool, "分配成功"));

        Bundle online = args("sellCustomArchivesIds", "31", "isPublicPool", "100");
        // The alotType int extra, added to otherwise identical pool arguments, switches the screen
        // to its online-customer kind and the matching success text.
        online.putInt("alotType", 1);
        CommonActivity shared = open(DistriButionFragment.class, online);
        distribute(shared, "线上线索");
        waitFor(() -> shows(shared, "线上客户已分配给所选置业顾问"));

        // Passing the ids under "ids" with pool flag 101, instead of sellCustomArchivesIds,
        // selects the third kind and its own success text.
        CommonActivity other = open(DistriButionFragment.class, args("ids", "7001", "isPublicPool", "101"));
        distribute(other, "他盘客户");
        waitFor(() -> shows(other, "他盘客户已分配给所选置业顾问"));
        assertTrue(shows(other, "他盘客户已分配给所选置业顾问"));
    }

    @Test
    public void archivesAreSetInvalidOnlyWithAReason() {
        CommonActivity invalid = open(SetInvalidFragment.class, args("sellCustomArchivesIds", "5001"));
        // With the remark empty, the tap must only toast and post nothing.
        invalid.findViewById(R.id.btn_setInvalid).performClick();
        toastIs("请输入置为无效原因");
        ((EditText) invalid.findViewById(R.id.et_remark)).setText("重复客档");
        // The counter shows the four characters typed against a limit of 200.
        assertEquals("字数：4/200", text(invalid, R.id.tvContextMax));
        invalid.findViewById(R.id.btn_setInvalid).performClick();
        waitFor(() -> shows(invalid, "已将选中客档置为无效"));
        click(invalid, "我知道了");
        // Dismissing the confirmation finishes the hosting activity, which the test polls for.
        waitFor(invalid::isFinishing);
        assertTrue(invalid.isFinishing());
    }

    @Test
    public void managerScoreIsCappedAtTheSystemScore() {
        CommonActivity mark = open(MarkFragment.class, args("customId", "9101"));
        // This label carries the system estimate of 80 that caps the manager's score.
        waitFor(() -> shows(mark, "系统预估分  80分"));
        ((SeekBar) mark.findViewById(R.id.sb_bar)).setProgress(95);
        assertEquals("80", text(mark, R.id.tv_code));
        mark.findViewById(R.id.btn_determine).performClick();
        waitFor(mark::isFinishing);
        // Confirming finishes the screen with RESULT_OK, which the caller can read.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(mark).getResultCode());
    }

    @Test
    public void addingAdvisersLeavesOutTheOnesAlreadyChosen() {
        ArrayList<OperatorListBean> chosen = new ArrayList<>();
        OperatorListBean lina = new OperatorListBean();
        lina.agentOperatorId = 2001;
        lina.agentOperatorName = "李娜";
        chosen.add(lina);
        Bundle bundle = new Bundle();
        bundle.putInt("myTradeId", 501);
        // The advisers already chosen travel as a Serializable ArrayList under oldDataList, and
        // the screen must leave adviser 2001 out of the list it loads.
        bundle.putSerializable("oldDataList", chosen);
        CommonActivity add = open(AddConsultantFragment.class, bundle);
        waitFor(() -> shows(add, "张伟"));
        assertFalse(shows(add, "李娜"));
        assertTrue(shows(add, "陈静"));
    }

    @Test
    public void tasksAreListedByYearAndDistributedToTheTickedAdvisers() {
        CommonActivity tasks = open(PublishTaskFragment.class, null);
        waitFor(() -> shows(tasks, "五月带看冲刺"));
        assertTrue(shows(tasks, "2023"));
        // Task t101 has two advisers, and tapping publish must toast the dispatch and finish the
        // screen.
        CommonActivity detail = open(ToBeTaskDetailFragment.class, args("taskId", "t101"));
        waitFor(() -> shows(detail, "共2人"));
        detail.findViewById(R.id.tvPublish).performClick();
        toastIs("任务已分发");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tickingAllAdvisersOfATaskTurnsPublishOnAndOff() {
        CommonActivity detail = open(ToBeTaskDetailFragment.class, args("taskId", "t101"));
        waitFor(() -> shows(detail, "共2人"));
        // The first tap ticks every adviser and enables publish, and the second clears them and
        // disables it again.
        detail.findViewById(R.id.ckAll).performClick();
        assertTrue(detail.findViewById(R.id.tvPublish).isEnabled());
        detail.findViewById(R.id.ckAll).performClick();
        assertFalse(detail.findViewById(R.id.tvPublish).isEnabled());
    }

    @Test
    public void workOrdersShowTheirCountsAndTakeAFollowUpOnlyWithText() {
        CommonActivity work = open(AdvisoryWorkFragment.class, null);
        // Waiting on a customer row ensures the counts header has also bound.
        waitFor(() -> shows(work, "王先生"));
        assertEquals("1", text(work, R.id.tv_waitCompleteCount));
        assertTrue(shows(work, "处理中"));
        Bundle follow = new Bundle();
        follow.putInt("workId", 801);
        CommonActivity detail = open(WorkListDetailFragment.class, follow);
        waitFor(() -> shows(detail, "GD20240521001"));
        // The same Bundle is reused, with followOrApplication 0 added to open the follow-up form
        // for work order 801.
        follow.putInt("followOrApplication", 0);
        CommonActivity examine = open(WorkListExamineFragment.class, follow);
        // An empty follow-up only toasts, and submitting text toasts and finishes.
        examine.findViewById(R.id.tv_Submission).performClick();
        toastIs("请输入您的跟进内容...");
        ((EditText) examine.findViewById(R.id.etContent)).setText("已上门沟通");
        examine.findViewById(R.id.tv_Submission).performClick();
        toastIs("工单已提交");
        assertTrue(examine.isFinishing());
    }

    @Test
    public void teamAdvisersOpenOnTheirOwnFigures() {
        CommonActivity team = open(SellConsultFragment.class, null);
        waitFor(() -> shows(team, "张伟"));
        SellConsultBean lina = new SellConsultBean();
        lina.agentOperatorId = 2001;
        lina.operatorName = "李娜";
        Bundle bundle = new Bundle();
        bundle.putSerializable("consult", lina);
        // The detail screen is opened with a SellConsultBean carrying only the adviser id and
        // name, and it fetches that adviser's own figures.
        CommonActivity detail = open(ConsultDetailsFragment.class, bundle);
        waitFor(() -> "42".equals(text(detail, R.id.tv_reply)));
        assertEquals("客户综合评分：4.6", text(detail, R.id.tv_score));
        assertEquals("92%", text(detail, R.id.tv_satisfacteRate));
        assertTrue(shows(detail, "置业顾问-李娜"));
    }

    @Test
    public void archiveReportShowsTheLastThirtyDays() {
        CommonActivity report = open(CustomerDataFragment.class, null);
        // The archive total is the first fetched figure, so the other counts and the title are
        // read only after it is bound.
        waitFor(() -> "128".equals(text(report, R.id.tv_archivesCount)));
        assertEquals("32", text(report, R.id.tv_uncheckCount));
        assertEquals("来电转来访（36人/次）", text(report, R.id.tv_title_x));
        assertEquals("12", text(report, R.id.tv_calltovisit));
    }

    @Test
    public void unsignedSubscriptionsOpenTheAdvisersDetail() {
        CommonActivity unsigned = open(UnsignedSubscriptionFragment.class, null);
        waitFor(() -> shows(unsigned, "张伟"));
        assertTrue(text(unsigned, R.id.tv_message).startsWith("认购未签约总金额"));
        // Tapping the adviser's row starts a detail activity instead of changing this screen.
        click(unsigned, "李娜");
        // getNextStartedActivity returns the intent the tap started, and its extras must carry the
        // adviser's name, id 2001 and the isSell flag.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("李娜", detail.getStringExtra("operatorName"));
        assertEquals(2001, detail.getIntExtra("operatorId", 0));
        assertTrue(detail.getBooleanExtra("isSell", false));
    }
}
