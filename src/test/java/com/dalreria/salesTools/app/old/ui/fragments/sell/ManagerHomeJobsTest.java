/*
 * Runs the sales manager's screens under Robolectric, either inside the MainSellActivity host with
 * its bottom tabs or as single fragments opened with ManagerScreens.open. Data comes from the test
 * backend asynchronously, so nearly every test first waits with waitFor for a known label or
 * value. A test then taps views and checks the next started activity's fragment name and extras,
 * toasts, or the parameters the backend recorded for an endpoint. Several hand-offs are followed
 * into the receiving screen by building the started intent into a new CommonActivity. Static
 * helpers build the host, switch tabs, climb from a label to its list row and make one-entry
 * bundles and adviser beans.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static com.dalreria.salesTools.app.old.ui.fragments.sell.ManagerScreens.nextScreen;
import static com.dalreria.salesTools.app.old.ui.fragments.sell.ManagerScreens.open;
import static com.dalreria.salesTools.app.old.ui.fragments.sell.ManagerScreens.shows;
import static com.dalreria.salesTools.app.old.ui.fragments.sell.ManagerScreens.text;
import static com.dalreria.salesTools.app.old.ui.fragments.sell.ManagerScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.ui.activitys.MainSellActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dalreria.salesTools.app.old.widget.BottomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The manager's jobs reached from the manager host's tabs and the home's tiles. */
@RunWith(RobolectricTestRunner.class)
public class ManagerHomeJobsTest extends ManagerScreens {
    /**
     * Builds and fully sets up the host and reports window focus as gained, as a visible activity
     * would have; only the activity is kept.
     */
    private static MainSellActivity host() {
        ActivityController<MainSellActivity> controller = Robolectric.buildActivity(MainSellActivity.class).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /**
     * Clicks the index-th child of the bottom bar; the tests use 1 for the team page and 2 for the
     * team's customer list.
     */
    private static void tab(MainSellActivity host, int index) {
        ((BottomLayout) host.findViewById(R.id.bottomBarLayout)).getChildAt(index).performClick();
    }

    /** The row of a list that shows text. */
    private static View row(Activity screen, String text) {
        // Climbs from the view showing the text to the ancestor directly inside a RecyclerView,
        // which is the whole row, so a click or findViewById on the row reaches its own checkbox
        // or button. The text must sit inside a RecyclerView row, or the climb leaves the view
        // tree.
        View row = withText(screen, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void homeShowsTheTeamsFiguresAndOpensEachTodoByItsCategory() {
        MainSellActivity host = host();
        // The tiles load asynchronously; waiting for one tile label makes the figures below
        // readable.
        waitFor(() -> shows(host, "待评分客档"));
        assertEquals("12.4%", text(host, R.id.tv_putonrecordtosub));
        assertEquals("2024年度签约目标", text(host, R.id.tv_content_year));
        assertTrue(shows(host, "99+"));
        // Each tile and button must start the fragment for its own category; nextScreen is
        // compared with that fragment's class name after each tap.
        click(host, "待评分客档");
        assertEquals(CustomScoreFragment.class.getName(), nextScreen());
        click(host, "团队公客");
        assertEquals(TeamCustomFragment.class.getName(), nextScreen());
        click(host, "线上获客");
        assertEquals(OnLineCustomFragment.class.getName(), nextScreen());
        host.findViewById(R.id.btn_msg).performClick();
        assertEquals(MessageRemindSellFragment.class.getName(), nextScreen());
        host.findViewById(R.id.tv_check_more).performClick();
        assertEquals(PlanSettingDetailFragment.class.getName(), nextScreen());
    }

    @Test
    public void teamTabShowsTheDataMenuAndTheAdvisers() {
        MainSellActivity host = host();
        tab(host, 1);
        // The team page loads after the tab switch, so the adviser label is awaited before
        // anything is tapped.
        waitFor(() -> shows(host, "置业顾问"));
        host.findViewById(R.id.tv_customanalysis).performClick();
        assertEquals(CustomerAnalysisFragment.class.getName(), nextScreen());
        // The order entry of the data menu stays hidden on this page.
        assertEquals(View.GONE, host.findViewById(R.id.tv_order).getVisibility());
        // The advisers arrive in a second load after the label is tapped, hence the second wait.
        click(host, "置业顾问");
        waitFor(() -> shows(host, "张伟"));
        assertTrue(shows(host, "李娜"));
    }

    @Test
    public void customerTabListsTheTeamsArchivesAndHandsTheTickedOnesToDistribution() {
        MainSellActivity host = host();
        tab(host, 2);
        waitFor(() -> shows(host, "蒋先生"));
        assertTrue(shows(host, "团队客户共3组"));
        // A row tap opens the archive detail; the intent is taken from the application shadow
        // because the host started it.
        row(host, "蒋先生").performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuestFileDetailFragment.class.getName(), detail.getStringExtra(CommonActivity.FRAGMENT_NAME));
        // With nothing ticked, distribution starts no screen, so nextScreen yields null.
        host.findViewById(R.id.tv_distribution).performClick();
        assertEquals(null, nextScreen());
        // Ticking one row makes the ids extra just that archive's id, 6001; several ticks are
        // joined with commas, as the late-archive test shows with 8001,8002.
        row(host, "蒋先生").findViewById(R.id.check_item).performClick();
        host.findViewById(R.id.tv_distribution).performClick();
        Intent distribution = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DistriButionFragment.class.getName(), distribution.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("6001", distribution.getStringExtra("sellCustomArchivesIds"));
        // The sort menu is a popup whose options fill in later. The label itself takes no clicks,
        // so the climb goes up to its first clickable ancestor. Choosing filing time reissues the
        // list request with sort 2.
        host.findViewById(R.id.iv_orders).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> ManagerScreens.find(rules, "建档时间") != null);
        View byFiling = ManagerScreens.find(rules, "建档时间");
        while (!byFiling.isClickable()) {
            byFiling = (View) byFiling.getParent();
        }
        byFiling.performClick();
        waitFor(() -> "2".equals(backend.lastParams("manager/custom/getcustominfolist").get("sort")));
        assertEquals("2", backend.lastParams("manager/custom/getcustominfolist").get("sort"));
    }

    @Test
    public void messageCentreOpensEachCategorysList() {
        // Passing null opens the message centre with no arguments.
        CommonActivity messages = open(MessageRemindSellFragment.class, null);
        waitFor(() -> shows(messages, "未及时跟进"));
        assertTrue(shows(messages, "有3组客档超过7天未跟进"));
        click(messages, "未及时跟进");
        assertEquals(NotFollowFilesFragment.class.getName(), nextScreen());
        click(messages, "逾期签约");
        assertEquals(OverdueContractFragment.class.getName(), nextScreen());
        // The secretary entry is followed into its own CommonActivity, which must load and show
        // the team's weekly notes.
        click(messages, "小秘书");
        Intent secretary = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonActivity notes = Robolectric.buildActivity(CommonActivity.class, secretary).setup().get();
        waitFor(() -> shows(notes, "本周团队新增客档42组"));
        assertTrue(shows(notes, "3组客档超过7天未跟进"));
    }

    @Test
    public void lateArchivesAreTickedAllAndHandedOnForReassignment() {
        CommonActivity late = open(NotFollowFilesFragment.class, null);
        waitFor(() -> shows(late, "尤先生"));
        assertEquals("以下客档超过7天未跟进，可重新分配", text(late, R.id.tv_warning));
        // Allotting with nothing ticked only toasts. Ticking all sets the counter to 2/2, and both
        // ids go out comma-joined in row order.
        late.findViewById(R.id.tv_allot).performClick();
        toastIs("请选择分配客档");
        late.findViewById(R.id.ck_checked_all).performClick();
        assertEquals("2/2", text(late, R.id.tv_checked));
        late.findViewById(R.id.tv_allot).performClick();
        Intent distribution = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("8001,8002", distribution.getStringExtra("sellCustomArchivesIds"));

        // The incomplete-archives screen uses the same view ids as the late one with its own
        // warning; a single ticked row is enough to reach distribution.
        CommonActivity incomplete = open(NotFinishFilesFragment.class, null);
        waitFor(() -> shows(incomplete, "何先生"));
        assertEquals("以下客档信息不完整，可重新分配", text(incomplete, R.id.tv_warning));
        row(incomplete, "何先生").findViewById(R.id.ck_checked).performClick();
        incomplete.findViewById(R.id.tv_allot).performClick();
        assertEquals(DistriButionFragment.class.getName(), nextScreen());
    }

    @Test
    public void overdueContractsShowTheirCount() {
        CommonActivity overdue = open(OverdueContractFragment.class, null);
        waitFor(() -> shows(overdue, "褚女士"));
        assertEquals("共1人", text(overdue, R.id.tv_count));
        assertTrue(shows(overdue, "逾期5天"));
    }

    @Test
    public void otherBuildingCustomersAreTickedAndHandedToDistribution() {
        CommonActivity other = open(OtherCustomerFragment.class, null);
        waitFor(() -> shows(other, "杨先生"));
        // The counter shows ticked over total for the visible tab: 0/2 on the first tab, and 0/5
        // after ll_two switches tabs.
        assertEquals("0/2", text(other, R.id.tv_click_num));
        other.findViewById(R.id.tv_distribution).performClick();
        toastIs("请选择客档数据");
        other.findViewById(R.id.ll_two).performClick();
        waitFor(() -> shows(other, "秦先生"));
        assertEquals("0/5", text(other, R.id.tv_click_num));
        row(other, "秦先生").findViewById(R.id.check_item).performClick();
        assertEquals("1/5", text(other, R.id.tv_click_num));
        // This screen's distribution intent uses the keys ids and archivesFlag; the flag is 1
        // here, after switching to the second tab.
        other.findViewById(R.id.tv_distribution).performClick();
        Intent distribution = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("7101", distribution.getStringExtra("ids"));
        assertEquals(1, distribution.getIntExtra("archivesFlag", 0));
    }
    @Test
    public void customerAnalysisPutsTheHeatMapAndMarkersOnTheBuildingsMap() {
        CommonActivity analysis = open(CustomerAnalysisFragment.class, null);
        waitFor(() -> shows(analysis, "钱江府"));
        // The Baidu map is checked through its own objects: one heat map, two overlays, and a
        // camera centred at latitude 30.2462 within 1e-6.
        BaiduMap map = ((MapView) analysis.findViewById(R.id.map_view)).getMap();
        waitFor(() -> map.getHeatMaps().size() == 1);
        assertEquals(1, map.getHeatMaps().size());
        assertEquals(2, map.getOverlays().size());
        assertEquals(30.2462, map.getMapStatus().target.latitude, 1e-6);
        assertTrue(shows(analysis, "04"));
        // Enlarging hands off to EnlargeMapFragment, whose own map view must receive the same
        // single heat map and two overlays.
        analysis.findViewById(R.id.fullimage_map).performClick();
        Intent enlarged = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnlargeMapFragment.class.getName(), enlarged.getStringExtra(CommonActivity.FRAGMENT_NAME));
        CommonActivity large = Robolectric.buildActivity(CommonActivity.class, enlarged).setup().get();
        BaiduMap largeMap = ((MapView) large.findViewById(R.id.map_views)).getMap();
        waitFor(() -> largeMap.getHeatMaps().size() == 1);
        assertEquals(2, largeMap.getOverlays().size());
    }

    @Test
    public void customerAnalysisReloadedByTheFilterKeepsOneHeatMapAndOneSetOfMarkers() {
        CommonActivity analysis = open(CustomerAnalysisFragment.class, null);
        BaiduMap map = ((MapView) analysis.findViewById(R.id.map_view)).getMap();
        waitFor(() -> map.getHeatMaps().size() == 1);
        // Keeps the first heat map object so the wait can tell the reload happened, by a change
        // either in the number of heat maps or in which object is first. The assertions then
        // require exactly one heat map and two overlays, so the earlier layers are gone.
        Object first = map.getHeatMaps().get(0);
        filterByTime(analysis, "近7天");
        waitFor(() -> map.getHeatMaps().size() != 1 || map.getHeatMaps().get(0) != first);
        assertEquals(1, map.getHeatMaps().size());
        assertEquals(2, map.getOverlays().size());
    }

    @Test
    public void customerServiceShowsTheRepliesAndOpensTheScoresOnTheSameFilter() {
        CommonActivity service = open(CustomerServiceFragment.class, null);
        waitFor(() -> "95%".equals(text(service, R.id.tv_verification)));
        assertEquals("38", text(service, R.id.tv_code));
        assertEquals("92%", text(service, R.id.tv_satisfacteRate));
        // The scores page must get a FilterKey extra, so it opens on the same filter as the
        // service figures.
        service.findViewById(R.id.superTextView).performClick();
        Intent scores = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScoreDetailsFragment.class.getName(), scores.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertTrue(scores.hasExtra("FilterKey"));
    }

    @Test
    public void onlineDataShowsTheSharesAndOpensTheAdviserRanking() {
        CommonActivity online = open(OnlineDataFragment.class, null);
        // The browse count is shown with a thousands separator, 1,286.
        waitFor(() -> "1,286".equals(text(online, R.id.tvBrowse)));
        assertEquals("63", text(online, R.id.tvShare));
        assertEquals("18%", text(online, R.id.tvArchivedRate));
        online.findViewById(R.id.stvMoreAdviser).performClick();
        assertEquals(ConsultantRankingFragment.class.getName(), nextScreen());
    }

    @Test
    public void orderDataShowsTheCountsAndOpensAllOrdersOfTheTeam() {
        CommonActivity orders = open(OrderDataFragment.class, null);
        waitFor(() -> "7".equals(text(orders, R.id.tv_archivesCount)));
        assertEquals("2", text(orders, R.id.tv_uncheckCount));
        assertTrue(shows(orders, "认购"));
        // Opening all orders starts a screen with orderType 2.
        orders.findViewById(R.id.tv_goall).performClick();
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, all.getIntExtra("orderType", 0));
    }
    @Test
    public void archiveDetailOffersScoreAndRedistributionForATeamArchiveAndInvalidationForAPooledOne() {
        // customId 6001 is a team archive and 9001 a pooled one; the detail tells them apart,
        // offering reassignment for the first and invalidation for the second on tv_alot.
        CommonActivity team = open(GuestFileDetailFragment.class, args("customId", "6001"));
        waitFor(() -> "蒋先生".equals(text(team, R.id.tv_custom_name)));
        assertEquals("重新分配", text(team, R.id.tv_alot));
        team.findViewById(R.id.tv_score).performClick();
        Intent mark = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MarkFragment.class.getName(), mark.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("6001", mark.getStringExtra("customId"));
        // The relation entry opens the archive's circulation log.
        team.findViewById(R.id.tv_relation).performClick();
        assertEquals(RecordFollowCustomFragment.class.getName(), nextScreen());
        // the purchase tab lists the archive's purchase records
        team.findViewById(R.id.rbtn_buy_house).performClick();
        waitFor(() -> shows(team, "时    间"));
        assertTrue(shows(team, "认购"));

        CommonActivity pooled = open(GuestFileDetailFragment.class, args("customId", "9001"));
        waitFor(() -> "置为无效".equals(text(pooled, R.id.tv_alot)));
        pooled.findViewById(R.id.tv_alot).performClick();
        assertEquals(SetInvalidFragment.class.getName(), nextScreen());
        // For a pooled archive tv_score starts distribution instead of scoring, marked with
        // isPublicPool "100".
        pooled.findViewById(R.id.tv_score).performClick();
        Intent distribution = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("100", distribution.getStringExtra("isPublicPool"));
    }

    @Test
    public void circulationLogListsEachHandOverWithItsReason() {
        // The log counts two hand-overs, and each entry shows who received the archive and the
        // reason.
        CommonActivity log = open(RecordFollowCustomFragment.class, args("customId", "6001"));
        waitFor(() -> shows(log, "经理分配给 李娜"));
        assertEquals("客档流转：2次", text(log, R.id.tv_sum));
        assertTrue(shows(log, "原因：张伟休假"));
    }

    @Test
    public void customersOfAnOrderAreListedByPhone() {
        CommonActivity customers = open(CustomListFragment.class, args("customTel", "13800006621"));
        waitFor(() -> shows(customers, "王先生"));
    }

    @Test
    public void anomalousOrderGetsNewOwnersThenItsArchivesAreAssigned() throws Exception {
        // Tapping the reminder's address opens owner correction with type 1, which the later steps
        // rely on.
        CommonActivity reminders = open(YjOrderReminderFragment.class, null);
        waitFor(() -> shows(reminders, "3幢1单元1201"));
        click(reminders, "3幢1单元1201");
        Intent owners = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDistributionFragment.class.getName(), owners.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(1, owners.getIntExtra("type", 0));

        CommonActivity owner = Robolectric.buildActivity(CommonActivity.class, owners).setup().get();
        waitFor(() -> "当前归属人：张伟".equals(text(owner, R.id.tv_belongOperator)));
        // Deleting the only owner and confirming is refused with a toast, so at least one owner is
        // required.
        owner.findViewById(R.id.image_delete).performClick();
        owner.findViewById(R.id.tv_sure).performClick();
        toastIs("请添加归属人");
        owner.findViewById(R.id.image_add).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddConsultantFragment.class.getName(), add.getStringExtra(CommonActivity.FRAGMENT_NAME));
        // The adviser picker's result is faked as one bean under selectedData; its agentOperatorId
        // 2001 becomes the operatorIds sent on save.
        Intent picked = new Intent().putExtra("selectedData", new java.util.ArrayList<>(java.util.List.of(adviser(2001, "李娜"))));
        shadowOf(owner).receiveResult(add, Activity.RESULT_OK, picked);
        owner.findViewById(R.id.tv_sure).performClick();
        // After a type 1 correction the owner screen finishes and then starts CustomerSureFragment
        // to reassign the order's archives.
        waitFor(owner::isFinishing);
        assertEquals("2001", backend.lastParams("manager/home/msg/modifyanomalyorderbelongto").get("operatorIds"));
        Intent archives = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerSureFragment.class.getName(), archives.getStringExtra(CommonActivity.FRAGMENT_NAME));

        CommonActivity sure = Robolectric.buildActivity(CommonActivity.class, archives).setup().get();
        waitFor(() -> shows(sure, "周太太"));
        row(sure, "周太太").findViewById(R.id.check_item).performClick();
        sure.findViewById(R.id.tv_sure).performClick();
        // Confirming opens a dialog whose submit button is looked up from the decor view rather
        // than the content view.
        sure.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();
        // Once the request has gone out, ll_bottom is shown and tv_sure is hidden; the ticked
        // row's id 9302 is sent as archiveIds.
        waitFor(() -> sure.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        assertEquals("9302", backend.lastParams("manager/home/msg/modifyanomalyorderarchiveoperator").get("archiveIds"));
        assertEquals(View.GONE, sure.findViewById(R.id.tv_sure).getVisibility());
    }

    /**
     * Builds an adviser bean with only its id and name set, which is all the owner screen reads
     * from a picked adviser here.
     */
    private static com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OperatorListBean adviser(int id, String name) {
        com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OperatorListBean bean =
                new com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OperatorListBean();
        bean.agentOperatorId = id;
        bean.agentOperatorName = name;
        return bean;
    }

    /**
     * Wraps a single string argument in a Bundle for ManagerScreens.open.
     */
    private static android.os.Bundle args(String key, String value) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(key, value);
        return bundle;
    }
    @Test
    public void teamPoolHandsTheTickedArchivesToDistributionOrInvalidation() {
        CommonActivity pool = open(TeamCustomFragment.class, null);
        waitFor(() -> shows(pool, "陈先生"));
        assertEquals("团队公客为置业顾问放弃或流失的客档，可重新分配", text(pool, R.id.tv_warning));
        // Invalidation with nothing ticked only toasts. After one tick the counter reads 1/3 and
        // the invalidation intent carries that archive's id, 5001.
        pool.findViewById(R.id.tv_setInvalid).performClick();
        toastIs("请选择客档数据");
        row(pool, "陈先生").findViewById(R.id.check_item).performClick();
        assertEquals("1/3", text(pool, R.id.tv_click_num));
        pool.findViewById(R.id.tv_setInvalid).performClick();
        Intent invalid = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetInvalidFragment.class.getName(), invalid.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("5001", invalid.getStringExtra("sellCustomArchivesIds"));
        // Distribution from the pool is marked with isPublicPool "100", like the pooled archive's
        // detail.
        pool.findViewById(R.id.tv_distribution).performClick();
        Intent distribution = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("100", distribution.getStringExtra("isPublicPool"));
    }

    @Test
    public void pendingScoresReloadOnceAnArchiveIsScored() throws Exception {
        CommonActivity pending = open(CustomScoreFragment.class, null);
        waitFor(() -> shows(pending, "魏先生"));
        assertEquals("2人", text(pending, R.id.tv_conut));
        row(pending, "魏先生").findViewById(R.id.tv_button).performClick();
        Intent mark = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MarkFragment.class.getName(), mark.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("9101", mark.getStringExtra("customId"));
        // The request count is taken before the fake result, so the wait can tell a reload from
        // the first load; exactly one more request means one reload per scored archive.
        int loads = backend.count("manager/home/getwaitinglist");
        shadowOf(pending).receiveResult(mark, Activity.RESULT_OK, new Intent());
        waitFor(() -> backend.count("manager/home/getwaitinglist") > loads);
        assertEquals(loads + 1, backend.count("manager/home/getwaitinglist"));
    }

    @Test
    public void onlineLeadsToAllotAreSharedByTheirDistributionIds() {
        CommonActivity online = open(OnLineCustomFragment.class, null);
        waitFor(() -> shows(online, "微信用户小周"));
        assertEquals("0/2", text(online, R.id.tv_click_num));
        online.findViewById(R.id.tvAlot).performClick();
        toastIs("请选择客档数据");
        ((android.widget.CheckBox) row(online, "微信用户小周").findViewById(R.id.ckItem)).setChecked(true);
        assertEquals("1/2", text(online, R.id.tv_click_num));
        // Online leads go to distribution by their distribution id, c31, with alotType 1.
        online.findViewById(R.id.tvAlot).performClick();
        Intent distribution = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("c31", distribution.getStringExtra("sellCustomArchivesIds"));
        assertEquals(1, distribution.getIntExtra("alotType", 0));
    }

    @Test
    public void teamPerformanceChartsScaleEachPairToTheLargerSeries() {
        CommonActivity chart = open(PersonalChartFragment.class, args("type", "sell"));
        // The three axis maximum labels are checked against the fixed chart data: 1510, 12 and
        // 1180.
        waitFor(() -> "1510".equals(text(chart, R.id.max_one)));
        assertEquals("12", text(chart, R.id.max_two));
        assertEquals("1180", text(chart, R.id.max_three));
        assertTrue(shows(chart, "业绩走势图"));
    }
    @Test
    public void flutterBackRouteOpensTheOwnerCorrectionWithTheIntro() {
        CommonActivity reminders = open(YjOrderReminderFragment.class, null);
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("myTradeId", "501");
        params.put("introTitle", "订单归属说明");
        params.put("intro", "修改后<br>请确认客档归属");
        // The reminder screen only serves as the context for the route. The route turns the string
        // myTradeId "501" into the int extra 501, sets type 1, and passes intro as hintText
        // unchanged, markup included.
        assertTrue(com.dalreria.comm.library.flutter.PageRouter.INSTANCE.openPageByUrl(reminders,
                "/native/abnormalOrderBelongPage", params));
        Intent owners = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDistributionFragment.class.getName(), owners.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(501, owners.getIntExtra("myTradeId", 0));
        assertEquals(1, owners.getIntExtra("type", 0));
        assertEquals("修改后<br>请确认客档归属", owners.getStringExtra("hintText"));
    }

    @Test
    public void ownersChangedFromTheOrderListCloseWithTheServersWord() throws Exception {
        android.os.Bundle trade = new android.os.Bundle();
        trade.putInt("myTradeId", 501);
        // Opened with only myTradeId and no type. Saving sends behaviorType "0" with the remark,
        // shows the server's message, and closes without starting the archive screen.
        CommonActivity owner = open(OrderDistributionFragment.class, trade);
        waitFor(() -> "当前归属人：张伟".equals(text(owner, R.id.tv_belongOperator)));
        ((android.widget.EditText) owner.findViewById(R.id.et_remark)).setText("成交顾问有误");
        owner.findViewById(R.id.tv_sure).performClick();
        toastIs("归属人已修改");
        assertTrue(owner.isFinishing());
        assertEquals("0", backend.lastParams("manager/home/msg/modifyanomalyorderbelongto").get("behaviorType"));
        assertEquals("成交顾问有误", backend.lastParams("manager/home/msg/modifyanomalyorderbelongto").get("remark"));
        assertEquals(null, nextScreen());
    }

    @Test
    public void distributedTaskShowsWhoCompletedItAndItsContent() {
        CommonActivity done = open(PublishOverDetailFragment.class, args("taskId", "t090"));
        // Completed and uncompleted counts load first; the task detail tab then shows the title
        // and content.
        waitFor(() -> "3".equals(text(done, R.id.tvcompleteNum)));
        assertEquals("2", text(done, R.id.tvNoCompleteNum));
        assertTrue(shows(done, "陈静"));
        click(done, "任务明细");
        waitFor(() -> shows(done, "粽情端午，滨江花园邀您品鉴"));
        assertEquals("端午节朋友圈转发", text(done, R.id.tvTitle));
    }
    @Test
    public void adviserRankingAsksAgainInTheOrderOfTheTappedColumn() throws Exception {
        CommonActivity ranking = open(ConsultantRankingFragment.class, null);
        waitFor(() -> shows(ranking, "李娜"));
        assertTrue(shows(ranking, "分享次数"));
        String path = "manager/buildingshare/getoperatorsort";
        // Both sheets have asked for their first page, so no late first request follows the taps.
        waitFor(() -> backend.count(path) == 2);
        // Each tap's request is looked for among all, since a screen left by an earlier test may ask later.
        ranking.findViewById(R.id.ll_two).performClick();
        // Tapping the same column twice flips the order from DESC to ASC; column "2" is the one
        // behind ll_two.
        waitFor(() -> asked(path, "2", "DESC"));
        ranking.findViewById(R.id.ll_two).performClick();
        waitFor(() -> asked(path, "2", "ASC"));
    }

    /**
     * Compares sortFieldType and sortType as strings, so the column number and the order word must
     * match exactly.
     */
    private boolean asked(String path, String column, String order) {
        return backend.params(path).stream()
                .anyMatch(p -> column.equals(p.get("sortFieldType")) && order.equals(p.get("sortType")));
    }

    @Test
    public void ratedCustomersAreAskedForByTheScoreOfTheTab() throws Exception {
        // The first tab asks with appraiseScore "one"; the five-point tab asks again with "five"
        // and relabels the total.
        CommonActivity scores = open(ScoreDetailsFragment.class, null);
        waitFor(() -> shows(scores, "王先生"));
        assertEquals("2人", text(scores, R.id.tvNum));
        assertEquals("one", backend.lastParams("platform/commonbusiness/appraiselist").get("appraiseScore"));
        click(scores, "5分");
        waitFor(() -> "five".equals(backend.lastParams("platform/commonbusiness/appraiselist").get("appraiseScore")));
        assertEquals("5分评价客户总计人数：", text(scores, R.id.tvScore));
    }
    @Test
    public void managerCommentsOnAFollowRecordOnlyWithText() throws Exception {
        CommonActivity detail = open(GuestFileDetailFragment.class, args("customId", "6001"));
        waitFor(() -> "蒋先生".equals(text(detail, R.id.tv_custom_name)));
        detail.findViewById(R.id.rbtn_follow_state).performClick();
        waitFor(() -> shows(detail, "夫妻二人看了三房样板间，关注学区"));
        assertTrue(shows(detail, "2人到访"));
        // An empty comment only toasts. With text, the request carries the follow record's own id,
        // 6101, not the archive id 6001.
        click(detail, "点评");
        detail.findViewById(R.id.btn_send).performClick();
        toastIs("请输点评信息");
        ((android.widget.EditText) detail.findViewById(R.id.et_desc)).setText("尽快约二次到访");
        detail.findViewById(R.id.btn_send).performClick();
        toastIs("点评成功");
        java.util.Map<String, String> comment = backend.lastParams("manager/custom/commentarchives");
        assertEquals("6101", comment.get("sellCustomArchivesExtId"));
        assertEquals("尽快约二次到访", comment.get("commentContent"));
    }
}
