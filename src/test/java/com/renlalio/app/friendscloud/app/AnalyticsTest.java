/*
 * Drives the friendscloud analytics screens one fragment at a time: LoginServer.host hosts the
 * fragment in a CommonActivity with the given arguments, and the server field inherited from
 * FcScreens answers its requests. Each test polls with waitFor until the loaded data reaches the
 * views. The checks then read texts, list rows, chart models and map overlays, and the request
 * parameters the server recorded through last and all. Some tests replace an answer before or
 * during a screen's life to reach one case, such as an empty seller list or a second customer's
 * own reasons.
 */
package com.renlalio.app.friendscloud.app;

import static com.dalreria.app.login.LoginServer.waitFor;
import static com.renlalio.app.friendscloud.app.FcScreens.row;
import static com.renlalio.app.friendscloud.app.FcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.TextureMapView;
import com.evrencoskun.tableview.TableView;

import com.dalreria.app.login.LoginServer;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.AdvisoryComplaintsFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.BuildingRankingScrollerFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ComplainAndAdvisoryDetailFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ContractTaskSetting;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CustomerAnalysisFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CustomerScoreFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ElectronicBookFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.PerformanceStatisticsFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.InventoryManageFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.MapFullScreenFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.NewDataAnalysisFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.OnlineCustomerAcquisitionFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.OverdueSignClintFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.PerformanceCompletionFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.PersonalRankingFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ShortmessageStatisticsFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.TeamComparisonFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.WorkingIndexFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.StatisticalAnalysisFragment;
import com.renlalio.app.friendscloud.app.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.view.HeaderLayout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import ry.chartlibrary.ChartLineView;
import ry.chartlibrary.ChartPieWidthListView;
import ry.chartlibrary.linehepler.ChartListModel;

/** Role 2's team analytics and call statistics on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends FcScreens {
    /**
     * Builds fragment arguments holding only the "title" string. Most screens here are hosted with
     * it.
     */
    static Bundle title(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        return bundle;
    }

    /**
     * Reads the data model behind a ChartLineView. It can be null before the chart has data, which
     * is what the SMS test waits on.
     */
    static ChartListModel model(CommonActivity screen, int chartId) {
        return ((ChartLineView) screen.findViewById(chartId)).getChartLineContant().getChartListModel();
    }

    @Test
    public void workIndexShowsTheTeamsTotalsAndIndicatorTiles() {
        CommonActivity screen = LoginServer.host(WorkingIndexFragment.class, title("工作指标"));
        // The subscription count is waited on first; the totals and the tiles checked below are
        // read after it has appeared.
        waitFor(() -> "23".equals(text(screen, R.id.tv_subscription_num)));
        assertEquals("2860.5", text(screen, R.id.tv_subscription_money));
        assertEquals("21.8", text(screen, R.id.tv_putonrecordtosub));
        assertEquals("新增来访", text(row(screen, R.id.mRecyclerView, 0), R.id.tvtwo));
        assertEquals(2, model(screen, R.id.suitLinesView_one).getDatas().size());
        // A tile with an explanation shows it in a bubble that points down at the tile.
        View tile = row(screen, R.id.mRecyclerView, 0);
        tile.performClick();
        // The bubble is taken as the second child of rlel, added by the tile click. Waiting for a
        // height makes sure it is laid out before positions are read.
        View bubble = ((ViewGroup) screen.findViewById(R.id.rlel)).getChildAt(1);
        waitFor(() -> bubble.getHeight() > 0);
        int[] bubbleAt = new int[2];
        int[] tileAt = new int[2];
        bubble.getLocationOnScreen(bubbleAt);
        tile.getLocationOnScreen(tileAt);
        // The bubble's bottom must lie within half a tile height of the tile's top. For example, a
        // tile at y=500 with height 100 accepts a bubble bottom from 451 to 549.
        assertTrue(Math.abs(bubbleAt[1] + bubble.getHeight() - tileAt[1]) < tile.getHeight() / 2);
    }

    @Test
    public void smsStatisticsDrawsTheSendAndRateTrendsOfTheLast30Days() {
        CommonActivity screen = LoginServer.host(ShortmessageStatisticsFragment.class, title("短信评价"));
        waitFor(() -> model(screen, R.id.suitLinesView_one) != null);
        ChartListModel sends = model(screen, R.id.suitLinesView_one);
        assertEquals(3, sends.getDatas().size());
        // The first point of the first series must be exactly 120, scale included, since
        // BigDecimal.equals also compares scale.
        assertEquals(new BigDecimal(120), sends.getDatas().get(0).get(0).value);
        assertEquals(2, model(screen, R.id.suitLinesView_two).getDatas().size());
        assertTrue(screen.findViewById(R.id.suitLinesView_one).getHeight() > 0);
        // Only checks that the trend request carried a startTime; the value itself is not pinned.
        assertNotNull(server.last("plan/team/manager/getsmsappraisereceivetrend").getString("startTime"));
    }

    @Test
    public void teamComparisonTransposesTeamColumnsIntoRows() {
        CommonActivity screen = LoginServer.host(TeamComparisonFragment.class, title("团队对比"));
        RecyclerView grid = screen.findViewById(R.id.mRightRecyclerView);
        // The adapter can be null until the first answer arrives, hence the null check before the
        // count of 12.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 12);
        // Row 0 holds the team names, row 1 each team's visits.
        assertEquals("销售一组", text(row(grid, 0), R.id.tv_month));
        assertEquals("36", text(row(grid, 3), R.id.tv_month));
        assertEquals("29", text(row(grid, 4), R.id.tv_month));
        // A new filter loads the grid again with the same spacing.
        ((HeaderLayout) screen.findViewById(R.id.headerlayout)).getMenuOneView().performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The filter screen is never run: its own request extras are sent back as an OK result, so
        // the fragment reloads with unchanged filters.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtras(asked.intent));
        waitFor(() -> server.all("plan/team/manager/getnewteamconpareresult").size() == 2 && grid.getAdapter().getItemCount() == 12);
        // After the reload there is still one item decoration, so the grid's spacing is not
        // doubled.
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void complaintsShowTheComplaintAndConsultationPies() {
        CommonActivity screen = LoginServer.host(AdvisoryComplaintsFragment.class, title("咨询投诉"));
        ChartPieWidthListView complaints = screen.findViewById(R.id.circleChartView_complaints);
        waitFor(() -> FcScreens.shows(screen, "承诺未兑现"));
        assertNotNull(complaints);
        screen.findViewById(R.id.tv_complain).performClick();
        CommonActivity detail = FcScreens.next(ComplainAndAdvisoryDetailFragment.class);
        RecyclerView rows = ((EmptyLayout) detail.findViewById(R.id.emptylayout)).getListView();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("问题描述：置业顾问回复太慢", text(row(rows, 0), R.id.tv_message));
    }

    @Test
    public void inventoryListsStockByProductType() {
        CommonActivity screen = LoginServer.host(InventoryManageFragment.class, title("库存管理"));
        waitFor(() -> FcScreens.shows(screen, "384"));
        // Switching to the product-type grouping must bring a shop row onto the screen.
        screen.findViewById(R.id.rb_inventory_format).performClick();
        waitFor(() -> FcScreens.shows(screen, "商铺"));
    }

    @Test
    public void callStatisticsCountCallsAndConnections() {
        CommonActivity screen = LoginServer.host(StatisticalAnalysisFragment.class, title("统计分析"));
        waitFor(() -> "86".equals(text(screen, R.id.tvCallTimes)));
        assertEquals("74", text(screen, R.id.tvCallTackTimes));
        assertEquals("152", text(screen, R.id.tvCallTimesBack));
    }

    @Test
    public void personalRankingListsTheTeamsPeopleOnTheFirstPage() {
        Bundle args = title("个人排行");
        // The ranking fragment also reads a "type" string. Here it is "0".
        args.putString("type", "0");
        CommonActivity screen = LoginServer.host(PersonalRankingFragment.class, args);
        RecyclerView list = ((EmptyLayout) screen.findViewById(R.id.recyclerView)).getListView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("李娜", text(row(list, 0), R.id.tv_name));
        assertEquals("30", text(row(list, 0), R.id.tv_one));
        assertEquals("23", text(row(list, 1), R.id.tv_one));
    }

    @Test
    public void archiveAnalysisShowsTotalsTrendsAndGroups() {
        CommonActivity screen = LoginServer.host(CustomerAnalysisFragment.class, title("客档分析"));
        waitFor(() -> FcScreens.shows(screen, "412"));
        assertEquals("318", text(screen, R.id.tvCheckTrue));
        assertEquals("30-40岁最多", text(screen, R.id.tvAge));
        assertTrue(screen.findViewById(R.id.llAge).getHeight() > 0);
        waitFor(() -> server.last("plan/archives/archivesgrouppie") != null);
        assertEquals(2, model(screen, R.id.curvesLines).getDatas().size());
    }

    @Test
    public void completionListsEachMonthsTargetAndActualSigning() {
        // Hosted with null arguments, so the fragment must cope without a title.
        CommonActivity screen = LoginServer.host(PerformanceCompletionFragment.class, null);
        RecyclerView months = screen.findViewById(R.id.performanceCompletionEl);
        waitFor(() -> months.getAdapter().getItemCount() == 12);
        assertEquals("1月", text(row(months, 0), R.id.itemPerformanceCompletionTitle));
        assertEquals("86.7%", text(row(months, 0), R.id.itemPerformanceCompletionTheCompletionRate));
    }

    @Test
    public void completionsSummaryOverlayShowsOverTheListUntilItIsBackAtTheTop() {
        CommonActivity screen = LoginServer.host(PerformanceCompletionFragment.class, null);
        View scroll = screen.findViewById(R.id.myScrollview);
        View overlay = screen.findViewById(R.id.layoutFloatOutOutside);
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.performanceCompletionEl)).getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // It follows scrolling once the first load has settled (a second later).
        waitFor(() -> {
            scroll.scrollTo(0, 40);
            scroll.scrollTo(0, 0);
            return overlay.getVisibility() == View.GONE;
        });
    }

    @Test
    public void onlineAcquisitionListsTheCustomersWaitingToBeAssigned() {
        CommonActivity screen = LoginServer.host(OnlineCustomerAcquisitionFragment.class, title("线上获客"));
        waitFor(() -> "获客记录：2".equals(text(screen, R.id.acquisitionRecordToAssignedTvCustomerAcquisitionRecord)));
        RecyclerView list = ((EmptyLayout) screen.findViewById(R.id.acquisitionRecordToAssignedEl)).getListView();
        // Both rows get laid out in the page, below its filter row and above its assign bar.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("小林", text(list.getChildAt(0), R.id.itemAcquisitionRecordToAssignedTvName));
        tab(screen, R.id.onlineCustomerAcquisitionTabLayout, 1).performClick();
        waitFor(() -> screen.findViewById(R.id.allOnlineCustomerAcquisitionEl) != null);
        RecyclerView all = ((EmptyLayout) screen.findViewById(R.id.allOnlineCustomerAcquisitionEl)).getListView();
        waitFor(() -> all.getAdapter().getItemCount() == 1);
        assertEquals("小林", text(row(all, 0), R.id.itemAcquisitionRecordTvName));
        screen.findViewById(R.id.allOnlineCustomerAcquisitionTvMore).performClick();
        CommonActivity analysis = FcScreens.next(NewDataAnalysisFragment.class);
        // The trend buttons are looked up inside curvesShadowView, because the id alone could
        // match another list on the analysis screen.
        RecyclerView trendButtons = analysis.findViewById(R.id.curvesShadowView).findViewById(R.id.house_type_recycleview);
        waitFor(() -> trendButtons.getAdapter() != null && trendButtons.getAdapter().getItemCount() == 3);
    }

    @Test
    public void signingTaskSettingShowsTheYearAndMonthTargets() {
        CommonActivity screen = LoginServer.host(ContractTaskSetting.class, null);
        RecyclerView months = screen.findViewById(R.id.nestedrecyclerview);
        waitFor(() -> months.getAdapter().getItemCount() == 12);
        assertEquals("3600", text(screen, R.id.tv_money));
        assertEquals("1月", text(row(months, 0), R.id.tv_planSignDetail));
    }

    /**
     * Adds an int "checkIndex" to the title arguments. The performance statistics and building
     * book tests pass it.
     */
    static Bundle tab(String title, int checkIndex) {
        Bundle bundle = title(title);
        bundle.putInt("checkIndex", checkIndex);
        return bundle;
    }

    @Test
    public void customerScoreShowsTheScorePieAndAverageTrend() {
        CommonActivity screen = LoginServer.host(CustomerScoreFragment.class, title("客户评分"));
        waitFor(() -> FcScreens.shows(screen, "3分及以下"));
        assertEquals(1, model(screen, R.id.suitLinesView).getDatas().size());
    }

    @Test
    public void performanceStatisticsListSubscriptionsByTeam() {
        CommonActivity screen = LoginServer.host(PerformanceStatisticsFragment.class, tab("业绩统计", 0));
        waitFor(() -> FcScreens.shows(screen, "销售一组"));
        assertEquals(new BigDecimal(1520), model(screen, R.id.screan_money).getDatas().get(0).get(0).value);
        tab(screen, R.id.mTabLayout, 2).performClick();
        waitFor(() -> FcScreens.shows(screen, "310万(24.6%)"));
        View pie = screen.findViewById(R.id.pie_chart);
        // Draws the pie into an offscreen bitmap of its own size, and the test fails if that
        // drawing throws. Bitmap.createBitmap rejects a zero width or height, so this also
        // requires the pie to be laid out.
        pie.draw(new Canvas(Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888)));
        // A range and a sort column each ask for the teams again; a team's seller opens the overdue customers.
        String teams = "plan/achievement/getsubscriptionunsignedgrouplistnew";
        RecyclerView teamRows = screen.findViewById(R.id.rv);
        waitFor(() -> teamRows.getAdapter().getItemCount() == 2);
        RadioButton aboveThirty = screen.findViewById(R.id.rb_above_thity);
        aboveThirty.performClick();
        // The range change is confirmed by the first team's new total, then by timeType "3" in the
        // last team request.
        waitFor(() -> "140".equals(text(row(teamRows, 0), R.id.tv_total_assets)));
        assertTrue(aboveThirty.isChecked());
        assertEquals("3", server.last(teams).getString("timeType"));
        ViewGroup bySets = screen.findViewById(R.id.linear_totalSet);
        bySets.performClick();
        // The sort column counts as applied once its first child is selected; the request must
        // then carry sortFieldType "1".
        waitFor(() -> bySets.getChildAt(0).isSelected());
        assertEquals("1", server.last(teams).getString("sortFieldType"));
        row(teamRows, 0).performClick();
        waitFor(() -> FcScreens.shows(screen, "李娜"));
        // After the first team has expanded, the row at index 1 is clicked and is expected to open
        // the overdue customers screen.
        row(teamRows, 1).performClick();
        CommonActivity overdue = FcScreens.next(OverdueSignClintFragment.class);
        RecyclerView customers = ((EmptyLayout) overdue.findViewById(R.id.emptylayout)).getListView();
        waitFor(() -> customers.getAdapter().getItemCount() == 1);
        assertEquals("吴昊", text(row(customers, 0), R.id.tv_customName));
    }

    @Test
    public void eachExpandedOverdueCustomerKeepsItsOwnOrdersReasons() {
        // Set before hosting, so the first load returns two customers with different order ids.
        server.answer("plan/achievement/getsubscriptionnotsigneddetailnew", 200, "",
                "[{\"orderId\":\"A1\",\"customName\":\"吴昊\",\"isDrop\":1},{\"orderId\":\"B2\",\"customName\":\"周敏\",\"isDrop\":1}]");
        Bundle args = new Bundle();
        args.putString("operatorName", "李娜");
        CommonActivity screen = LoginServer.host(OverdueSignClintFragment.class, args);
        RecyclerView customers = ((EmptyLayout) screen.findViewById(R.id.emptylayout)).getListView();
        waitFor(() -> customers.getAdapter().getItemCount() == 2);
        row(customers, 0).findViewById(R.id.linear_show).performClick();
        RecyclerView first = row(customers, 0).findViewById(R.id.rec_sign);
        waitFor(() -> first.getAdapter().getItemCount() == 2);
        // The reasons answer is swapped only after the first row has shown its two reasons, so the
        // two expansions receive different answers.
        server.answer("plan/achievement/getoverduetosignedreasons", 200, "",
                "[{\"operatorName\":\"陈涛\",\"reasonContent\":\"客户改期\",\"createTime\":\"2026-12-14 09:00 星期一\"}]");
        row(customers, 1).findViewById(R.id.linear_show).performClick();
        // Waits until the reasons request for order B2 has gone out and the second row shows its
        // single reason.
        waitFor(() -> server.last("plan/achievement/getoverduetosignedreasons").getString("orderId").equals("B2")
                && ((RecyclerView) row(customers, 1).findViewById(R.id.rec_sign)).getAdapter().getItemCount() == 1);
        // The first row still shows two reasons, so expanding the second customer left the first
        // one's list alone.
        assertEquals(2, first.getAdapter().getItemCount());
    }

    @Test
    public void buildingBookMapsWhereCustomersLive() {
        CommonActivity screen = LoginServer.host(ElectronicBookFragment.class, tab("电子楼书", 1));
        TextureMapView map = screen.findViewById(R.id.map_heat);
        waitFor(() -> map.getMap().getHeatMaps().size() == 1);
        // The heat map is built from three points, and an info window is open on the map.
        assertEquals(3, map.getMap().getHeatMaps().get(0).data.size());
        assertNotNull(map.getMap().getInfoWindow());
        screen.findViewById(R.id.tv_buildingranking).performClick();
        CommonActivity ranking = FcScreens.next(BuildingRankingScrollerFragment.class);
        TableView table = ranking.findViewById(R.id.tableView);
        waitFor(() -> table.getRowHeaderRecyclerView().getAdapter().getItemCount() == 3);
        assertEquals("悦府花园", text(row(table.getRowHeaderRecyclerView(), 0), R.id.tvCell));
    }

    @Test
    public void aHeatMapReadyAfterTheFullScreenMapClosedIsDropped() {
        CommonActivity screen = LoginServer.host(ElectronicBookFragment.class, tab("电子楼书", 1));
        waitFor(() -> ((TextureMapView) screen.findViewById(R.id.map_heat)).getMap().getHeatMaps().size() == 1);
        screen.findViewById(R.id.iv_enlarge).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CommonActivity> full = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        MapFullScreenFragment map = (MapFullScreenFragment) full.get().getSupportFragmentManager().getFragments().get(0);
        // Destroys the full-screen map before its handler gets a message. This test has no
        // assertions and only fails if handling the late message throws.
        full.pause().stop().destroy();
        map.getH().sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTeamWithNoSellersLeavesTheOtherTeamsWorking() {
        String sellers = "plan/achievement/getsubscriptionsellerlistnew";
        // The first team's seller list comes back empty.
        server.answer(sellers, 200, "", "[]");
        CommonActivity screen = LoginServer.host(PerformanceStatisticsFragment.class, tab("业绩统计", 0));
        waitFor(() -> FcScreens.shows(screen, "销售一组"));
        row(screen, R.id.nestedrecyclerview, 0).performClick();
        waitFor(() -> server.last(sellers) != null);
        // A non-empty answer for the second team. The test expects its seller to show and no toast
        // to have appeared at any point.
        server.answer(sellers, 200, "", "[{\"operatorName\":\"陈涛\",\"agentGroupId\":22,\"isDrop\":0}]");
        row(screen, R.id.nestedrecyclerview, 1).performClick();
        waitFor(() -> FcScreens.shows(screen, "陈涛"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSigningTabShowsItsTaskSettingAfterAnotherTab() {
        CommonActivity screen = LoginServer.host(PerformanceStatisticsFragment.class, tab("业绩统计", 0));
        // Visits tab 2 and then tab 1, so the task-setting entry must be shown again after another
        // tab was opened.
        tab(screen, R.id.mTabLayout, 2).performClick();
        tab(screen, R.id.mTabLayout, 1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_signsetting).getVisibility());
    }

    @Test
    public void aYearlyTotalSetTwiceIsSavedOnceWithItsLastAmount() {
        CommonActivity screen = LoginServer.host(ContractTaskSetting.class, null);
        waitFor(() -> "3600".equals(text(screen, R.id.tv_money)));
        // Each round opens the amount editor, enters an amount, confirms it, and waits until
        // et_money is gone before the next round starts.
        for (String money : new String[]{"5000", "6000"}) {
            screen.findViewById(R.id.tv_money).performClick();
            ((EditText) screen.findViewById(R.id.et_money)).setText(money);
            screen.findViewById(R.id.tv_sure).performClick();
            waitFor(() -> screen.findViewById(R.id.et_money) == null);
        }
        screen.findViewById(R.id.btn_save).performClick();
        waitFor(() -> server.last("plan/achievement/saveplansigndata") != null);
        // The saved list holds a single entry with the later amount, 6000.
        assertEquals("[{\"planSignMoney\":\"6000\"}]", server.last("plan/achievement/saveplansigndata").getString("planSignList"));
    }

    @Test
    public void theBuildingBookMapMarksTheBuildingOnceAndANewFilterRedrawsOneHeatMap() {
        CommonActivity screen = LoginServer.host(ElectronicBookFragment.class, tab("电子楼书", 1));
        BaiduMap map = ((TextureMapView) screen.findViewById(R.id.map_heat)).getMap();
        waitFor(() -> map.getHeatMaps().size() == 1);
        // The building and the one advertising screen.
        assertEquals(2, map.getOverlays().size());
        HeatMap first = map.getHeatMaps().get(0);
        ((HeaderLayout) screen.findViewById(R.id.headerlayout)).getMenuTwoView().performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtras(asked.intent));
        // The first heat map must be gone and exactly one heat map present again, so a redraw
        // replaces the map and does not add to it.
        waitFor(() -> server.all("plan/buildingbook/userlocation").size() == 2 && !map.getHeatMaps().contains(first));
        waitFor(() -> map.getHeatMaps().size() == 1);
    }
}
