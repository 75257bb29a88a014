/*
 * Robolectric tests for the call-management screens, run against a LoginServer that is started
 * before each test and stopped after it. setUp signs in as a manager (roleType 5) by saving a
 * MerchantBean. Adviser tests call signIn(0) again, which replaces the saved merchant before any
 * screen opens, so the screens choose the adviser endpoints. Screens are opened through host, with
 * a fragment and an argument Bundle, or through next, for the screen a click started. The tests
 * read lists from EmptyLayout and check each endpoint's request count (server.all) and last body
 * (server.last).
 */
package com.dalreria.salesTools.app.old.ui.fragments.call;

import static com.dalreria.app.login.LoginServer.host;
import static com.dalreria.app.login.LoginServer.waitFor;
import static com.renlalio.app.friendscloud.app.FcScreens.next;
import static com.renlalio.app.friendscloud.app.FcScreens.row;
import static com.renlalio.app.friendscloud.app.FcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alex.voice.SPlayer;
import com.dalreria.app.login.LoginServer;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.alibaba.fastjson.JSON;
import com.dalreria.salesTools.app.old.mvvm.eneitys.ChartListModel;
import com.dalreria.salesTools.app.old.mvvm.eneitys.MerchantBean;
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo;
import com.dalreria.salesTools.app.old.ui.fragments.MineFragment;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.GuestFileDetailFragment;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.HomeFragment;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.MessageRemindFragment;
import com.dalreria.salesTools.app.old.ui.fragments.sell.ChartFullScreenFragment;
import com.dalreria.salesTools.app.old.utils.LinesHandleUtil;
import com.dalreria.salesTools.app.old.utils.UserManager;
import com.dalreria.salesTools.app.old.widget.EmptyLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The call-management screens: the hub, the customer pool, reminders, records, their filter, statistics, allocation and a customer's call detail. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * Answers the screens' requests and records them per endpoint path.
     */
    private LoginServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoginServer().start();
        // Manager is the default role; adviser tests switch it before opening a screen.
        signIn(5);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The sales merchant of the given role (5 = manager, 0 = adviser). */
    private static void signIn(int roleType) {
        // Only roleType is set, and every other merchant field keeps its default.
        MerchantBean merchant = new MerchantBean();
        merchant.roleType = roleType;
        UserManager.getInstance().SaveMerchant(merchant);
    }

    /**
     * Screens wrap their lists in EmptyLayout; the cast fails if the id names any other view.
     */
    private static RecyclerView list(Activity screen, int id) {
        return ((EmptyLayout) screen.findViewById(id)).getListView();
    }

    /** The shown view under root whose text is text. */
    private static TextView find(View root, String text) {
        // Gives null when no view shows the text, which the waits below rely on.
        return (TextView) LoginServer.text(root, text, false);
    }

    @Test
    public void managerRecordsSearchFilterAndOpenACustomersDetail() {
        CommonActivity records = host(CallRecordFragment.class, null);
        // Waits for the two rows of the first page; the title then shows the total in parentheses.
        waitFor(() -> list(records, R.id.emptyLayoutList).getAdapter().getItemCount() == 2);
        assertEquals("来去电记录(2)", text(records, R.id.header_title));
        assertEquals("王先生 13800001111", text(row(list(records, R.id.emptyLayoutList), 0), R.id.tvTell));

        ((EditText) records.findViewById(R.id.etSearch)).setText("王");
        // The search sends a second list request, so the test waits for two recorded calls, the
        // first being the initial load.
        records.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> server.all("manager/phonecall/getinandoutphonecalllist").size() == 2);
        assertEquals("王", server.last("manager/phonecall/getinandoutphonecalllist").getString("searchText"));
        // A new search starts again from page 1.
        assertEquals(1, server.last("manager/phonecall/getinandoutphonecalllist").getIntValue("pageIndex"));

        records.findViewById(R.id.header_menu_one).performClick();
        // peek leaves the started intent in place, so next can still open the filter screen. The
        // intent is kept to deliver the result back.
        Intent asked = shadowOf(records).peekNextStartedActivityForResult().intent;
        CommonActivity filter = next(FilterCallFragment.class);
        waitFor(() -> ((RecyclerView) filter.findViewById(R.id.recy_filter)).getAdapter().getItemCount() == 2);
        // The filter screen asks for its choices with pageFlag 2.
        assertEquals(2, server.last("manager/phonecall/getphonecallscreening").getIntValue("pageFlag"));
        // 通话类型 is one choice (setFlag 0): the second replaces the first; 接通状态 keeps both.
        View types = row((RecyclerView) filter.findViewById(R.id.recy_filter), 0);
        find(types, "来电").performClick();
        find(types, "去电").performClick();
        View states = row((RecyclerView) filter.findViewById(R.id.recy_filter), 1);
        find(states, "已接通").performClick();
        find(states, "未接通").performClick();
        // The confirm button returns the choices as a FilterCallInfo under the extra key
        // "fillter_call", spelled as it stands.
        filter.findViewById(R.id.tv_distribution_two).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        FilterCallInfo chosen = (FilterCallInfo) result.getSerializableExtra("fillter_call");
        // Of the two call types tapped, only the second's id, "2", is kept.
        assertEquals(List.of("2"), chosen.filterMap.get("dialingType"));

        // Delivering the result reloads the list, giving a third request that carries the chosen
        // type and both states joined by a comma.
        shadowOf(records).receiveResult(asked, Activity.RESULT_OK, result);
        waitFor(() -> server.all("manager/phonecall/getinandoutphonecalllist").size() == 3);
        assertEquals("2", server.last("manager/phonecall/getinandoutphonecalllist").getString("dialingType"));
        assertEquals("1,0", server.last("manager/phonecall/getinandoutphonecalllist").getString("dialingStatus"));

        // The row opens the customer's detail with its id passed as the string "301". next then
        // hosts that screen.
        row(list(records, R.id.emptyLayoutList), 0).performClick();
        assertEquals("301", shadowOf(records.getApplication()).peekNextStartedActivity().getStringExtra("phoneCustomInfoId"));
        next(CallCustomDetailFragment.class);
    }

    @Test
    public void adviserRecordsComeFromTheAdvisersOwnList() {
        // As an adviser, the same screen loads from the adviser's own list endpoint.
        signIn(0);
        CommonActivity records = host(CallRecordFragment.class, null);
        waitFor(() -> list(records, R.id.emptyLayoutList).getAdapter().getItemCount() == 1);
        assertEquals("来去电记录(1)", text(records, R.id.header_title));
        // Exactly one request went to the adviser endpoint.
        assertEquals(1, server.all("adviser/phonecall/getphonerecord").size());
    }

    @Test
    public void aFailedFirstPageShowsTheServersError() {
        // The first page is answered with code 500, a message and null data; the screen must show
        // that message.
        server.answer("manager/phonecall/getinandoutphonecalllist", 500, "服务繁忙", "null");
        CommonActivity records = host(CallRecordFragment.class, null);
        waitFor(() -> find(records.getWindow().getDecorView(), "服务繁忙") != null);
    }

    @Test
    public void customersAreAllottedToTheChosenAdviser() {
        // Records every RefreshList event so the test can check that exactly one is posted.
        List<Object> refreshed = new ArrayList<>();
        LiveEventBus.get("RefreshList").observeForever(refreshed::add);
        Bundle ids = new Bundle();
        // The ids arrive as one comma-separated string; the confirmation counts two customers from
        // it.
        ids.putString("phoneCustomInfoIds", "301,302");
        CommonActivity allot = host(CustomerAlotFragment.class, ids);
        waitFor(() -> list(allot, R.id.emptyLayoutList).getAdapter().getItemCount() == 3);
        allot.findViewById(R.id.tv_allot).performClick();
        // Allotting before choosing an adviser is stopped by a toast.
        assertEquals("请选择置业顾问", ShadowToast.getTextOfLatestToast());

        row(list(allot, R.id.emptyLayoutList), 1).findViewById(R.id.rbtn_content).performClick();
        allot.findViewById(R.id.tv_allot).performClick();
        // The confirmation popup's views are found from the activity's own window.
        View popup = allot.getWindow().getDecorView();
        assertEquals("确定将所选的2个客户信息分配给“张伟”？", text(popup, R.id.tv_content));
        popup.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> find(popup, "分配成功") != null);
        // The ids are passed through as given. agentOperatorId, 2002, is the id of the second
        // row's adviser.
        assertEquals("301,302", server.last("manager/phonecall/consumerdistribute").getString("customerIds"));
        assertEquals(2002, server.last("manager/phonecall/consumerdistribute").getIntValue("agentOperatorId"));
        // A second confirm on the success popup finishes the screen, which posts the refresh event
        // once.
        popup.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> allot.isFinishing());
        assertEquals(List.of("刷新"), refreshed);
    }

    @Test
    public void customerDetailShowsCallsInfoAndCirculationAndPlaysARecording() {
        Bundle id = new Bundle();
        id.putString("phoneCustomInfoId", "301");
        CommonActivity detail = host(CallCustomDetailFragment.class, id);
        // The name appears once the detail has loaded. The request names the id customInfoId, not
        // the extra's key.
        waitFor(() -> "王先生".equals(text(detail, R.id.tvName)));
        assertEquals("301", server.last("adviser/phonecall/getcustomdetailphoneinfo").getString("customInfoId"));
        assertEquals("来电：3次", text(detail, R.id.tvCallTimes));
        View call = row(list(detail, R.id.emptyLayoutList), 0);
        assertEquals("问了三室户型", text(call, R.id.tvMark));
        // The recording (3 s) plays inline; a second tap pauses it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.base() + "files/call-301.wav"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // ShadowMediaPlayer plays the URL registered just above; MediaInfo(3000, 0) gives a 3000
        // ms length with no preparation delay.
        call.findViewById(R.id.ivPlayStop).performClick();
        waitFor(() -> SPlayer.instance().isPlaying());
        // 3000 ms is shown as minutes and seconds: 00:03.
        assertEquals("00:03", text(call, R.id.tvAudioTimes));
        call.findViewById(R.id.ivPlayStop).performClick();
        // Checked without waiting, so the pause takes effect within the click.
        assertTrue(!SPlayer.instance().isPlaying());

        // The tabs' second child shows the customer info and the third the circulation records;
        // each loads after its tab is tapped.
        RadioGroup tabs = detail.findViewById(R.id.rgp_change);
        tabs.getChildAt(1).performClick();
        waitFor(() -> detail.findViewById(R.id.tvIdealArea).isShown());
        assertEquals("90-120㎡", text(detail, R.id.tvIdealArea));
        tabs.getChildAt(2).performClick();
        waitFor(() -> find(detail.getWindow().getDecorView(), "经理分配给李娜") != null);
    }

    @Test
    public void statisticsShowRatesCountsAndOpenTheCountChartFullScreen() {
        CommonActivity stats = host(StatisticalAnalysisFragment.class, null);
        // Waits until the call count is filled from the statistics reply.
        waitFor(() -> "126".equals(text(stats, R.id.tvCallTimes)));
        assertEquals("99", text(stats, R.id.tvCallbackTimes));
        assertEquals("近7天", text(stats, R.id.tvTime));
        // Four count items and two rate items are listed.
        assertEquals(4, ((RecyclerView) stats.findViewById(R.id.recycleviewNum)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) stats.findViewById(R.id.recycleviewRate)).getAdapter().getItemCount());

        // The full-screen icon starts ChartFullScreenFragment through the literal "fragmentName"
        // extra. The chart model is passed as a JSON string under "model".
        stats.findViewById(R.id.fullimageNum).performClick();
        Intent full = shadowOf(stats.getApplication()).getNextStartedActivity();
        assertEquals(ChartFullScreenFragment.class.getName(), full.getStringExtra("fragmentName"));
        ChartListModel model = JSON.parseObject(full.getStringExtra("model"), ChartListModel.class);
        // getBtnNames gives an array; wrapping it in a list compares the names in order.
        assertEquals(List.of("来电次数", "来电接通", "去电次数", "去电接通"), List.of(model.getBtnNames()));
    }

    @Test
    public void theFullScreenChartTakesAPositiveMinimumWhereCommasMarkDecimals() {
        // Under the German locale, decimals are written with a comma. The previous locale is
        // restored in finally, so later tests in the same JVM are unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // The minimum, 62.34, is fractional, so its formatted form depends on the locale set
            // above.
            Object rate = JSON.parseObject("{\"name\":\"接通率\",\"unitName\":\"%\",\"maxValue\":90,\"minValue\":62.34,\"listInfo\":["
                    + "{\"text\":\"12-15\",\"textStr\":\"12-15\",\"value\":62.34,\"valueStr\":\"62.34\"},"
                    + "{\"text\":\"12-16\",\"textStr\":\"12-16\",\"value\":80,\"valueStr\":\"80\"}]}");
            Bundle chart = new Bundle();
            // The model is built by handleData and serialised to JSON, as the statistics screen
            // passes it. The test passes if the screen opens and shows the title under this
            // locale.
            chart.putString("model", JSON.toJSONString(LinesHandleUtil.Companion.handleData(List.of(rate), "接通率", "", true, Color.RED)));
            assertEquals("接通率", text(host(ChartFullScreenFragment.class, chart), R.id.title));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Consumes the next started intent and gives null when none was started, which the pool test
     * relies on.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void managerReachesTheHubFromMineAndAllotsTheTickedPoolCustomers() {
        Bundle flat = new Bundle();
        flat.putInt("mineType", 1);
        CommonActivity mine = host(MineFragment.class, flat);
        waitFor(() -> find(mine.getWindow().getDecorView(), "来去电管理") != null);
        // In the mine list with mineType 1, the third row opens the call-management hub.
        row(list(mine, R.id.emptylayout_list), 2).performClick();
        CommonActivity hub = next(CallManageFragment.class);
        assertEquals("来去电管理", text(hub, R.id.header_title));
        hub.findViewById(R.id.tvCallRecord).performClick();
        // started() consumes each intent, so each hub entry is checked against its own intent.
        assertEquals(CallRecordFragment.class.getName(), started().getStringExtra(CommonActivity.FRAGMENT_NAME));
        hub.findViewById(R.id.tvStatisticalAnalysis).performClick();
        assertEquals(StatisticalAnalysisFragment.class.getName(), started().getStringExtra(CommonActivity.FRAGMENT_NAME));

        hub.findViewById(R.id.tvTeamCustoms).performClick();
        Intent toPool = started();
        assertEquals(CustomerPoolFragment.class.getName(), toPool.getStringExtra(CommonActivity.FRAGMENT_NAME));
        // Built by hand, rather than through next, to keep the controller so the pool can be
        // paused and resumed later.
        ActivityController<CommonActivity> screen = Robolectric.buildActivity(CommonActivity.class, toPool).setup();
        CommonActivity pool = screen.get();
        waitFor(() -> list(pool, R.id.emptyLayoutList).getAdapter().getItemCount() == 2);
        // The counter shows the checked rows over the total.
        assertEquals("0/2", text(pool, R.id.tvCheckedCount));
        // The manager only allots: no 建档 or 客户详情 on the rows.
        assertEquals(View.GONE, row(list(pool, R.id.emptyLayoutList), 0).findViewById(R.id.tvCreateFile).getVisibility());
        assertEquals(View.GONE, row(list(pool, R.id.emptyLayoutList), 1).findViewById(R.id.tvGuestDetail).getVisibility());
        // With nothing checked, allotting shows a toast and starts nothing.
        pool.findViewById(R.id.tvAlot).performClick();
        assertEquals("请先选择客户信息！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());

        // Checking only the second row gives 1/2 and allots just "302".
        row(list(pool, R.id.emptyLayoutList), 1).findViewById(R.id.ckItem).performClick();
        assertEquals("1/2", text(pool, R.id.tvCheckedCount));
        pool.findViewById(R.id.tvAlot).performClick();
        assertEquals("302", started().getStringExtra("phoneCustomInfoIds"));
        // Check-all ticks both rows, and the ids are joined in row order: "301,302".
        pool.findViewById(R.id.ckAll).performClick();
        assertEquals("2/2", text(pool, R.id.tvCheckedCount));
        pool.findViewById(R.id.tvAlot).performClick();
        assertEquals("301,302", next(CustomerAlotFragment.class).getIntent().getStringExtra("phoneCustomInfoIds"));

        // An allotment posts RefreshList: the pool reloads its first page when it shows again.
        LiveEventBus.get("RefreshList").post("刷新");
        // Pausing and resuming makes the pool show again; it then reloads its first page, giving a
        // second request with pageIndex 1.
        screen.pause().resume();
        waitFor(() -> server.all("manager/phonecall/getinandoutphoneteampoollist").size() == 2);
        assertEquals(1, server.last("manager/phonecall/getinandoutphoneteampoollist").getIntValue("pageIndex"));
    }

    @Test
    public void adviserPoolCreatesAnArchiveOrOpensTheCustomer() {
        signIn(0);
        CommonActivity pool = host(CustomerPoolFragment.class, null);
        waitFor(() -> list(pool, R.id.emptyLayoutList).getAdapter().getItemCount() == 2);
        // The adviser's pool loads from the adviser endpoint and hides the bottom bar with the
        // allot controls.
        assertEquals(1, server.all("adviser/phonecall/getcustompool").size());
        assertEquals(View.GONE, pool.findViewById(R.id.rlayoutBottom).getVisibility());
        // The first row is a customer without an archive: it has no check box and no guest-detail
        // link.
        View unfiled = row(list(pool, R.id.emptyLayoutList), 0);
        assertEquals(View.GONE, unfiled.findViewById(R.id.ckItem).getVisibility());
        assertEquals("3 | 1", text(unfiled, R.id.tvCallTimes));
        assertEquals(View.GONE, unfiled.findViewById(R.id.tvGuestDetail).getVisibility());

        // The second row has an archive, so its link opens GuestFileDetailFragment with customId
        // "7002".
        row(list(pool, R.id.emptyLayoutList), 1).findViewById(R.id.tvGuestDetail).performClick();
        Intent detail = started();
        assertEquals(GuestFileDetailFragment.class.getName(), detail.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("7002", detail.getStringExtra("customId"));
        unfiled.findViewById(R.id.tvCustomDetail).performClick();
        assertEquals("301", started().getStringExtra("phoneCustomInfoId"));

        // Creating an archive first posts addcustominfo and then starts CreateFileFragment. The
        // wait peeks so that started() can still consume the intent.
        unfiled.findViewById(R.id.tvCreateFile).performClick();
        waitFor(() -> shadowOf(pool.getApplication()).peekNextStartedActivity() != null);
        assertEquals("301", server.last("adviser/phonecall/addcustominfo").getString("phoneCustomerId"));
        Intent create = started();
        assertEquals(CreateFileFragment.class.getName(), create.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(4, create.getIntExtra("createType", 0));
    }

    @Test
    public void aPhoneCallReminderListsTheCallersAndOpensTheirArchive() {
        signIn(0);
        CommonActivity messages = host(MessageRemindFragment.class, null);
        // The reminder block is shown only once the message reply has arrived.
        waitFor(() -> messages.findViewById(R.id.rl_phoneCallRemind).isShown());
        assertEquals("王先生致电案场", text(messages, R.id.tv_phoneCallRemind_msg));
        messages.findViewById(R.id.rl_phoneCallRemind).performClick();
        CommonActivity remind = next(CallRemindFragment.class);
        waitFor(() -> list(remind, R.id.emptyLayoutList).getAdapter().getItemCount() == 1);
        assertEquals("致电客户：共1人", text(remind, R.id.tvCount));
        View caller = row(list(remind, R.id.emptyLayoutList), 0);
        assertEquals("接拨时间  2026-12-16 10:20", text(caller, R.id.tvCreateTime));
        assertEquals("13800001111", text(caller, R.id.tv_phone_num));

        caller.findViewById(R.id.tv_button).performClick();
        Intent archive = started();
        assertEquals(GuestFileDetailFragment.class.getName(), archive.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals("7001", archive.getStringExtra("customId"));
        // The default passed is true, so the assert passes only if the extra is present and false.
        assertTrue(!archive.getBooleanExtra("isNewCustomPortraint", true));
    }

    @Test
    public void adviserOpensTheHubFromTheHomeMenuAndSeesOwnStatistics() {
        signIn(0);
        // The adviser's home menu leads to the same hub, and its statistics come from the adviser
        // endpoint.
        CommonActivity home = host(HomeFragment.class, null);
        waitFor(() -> find(home.getWindow().getDecorView(), "来去电管理") != null);
        find(home.getWindow().getDecorView(), "来去电管理").performClick();
        CommonActivity hub = next(CallManageFragment.class);
        hub.findViewById(R.id.tvStatisticalAnalysis).performClick();
        CommonActivity stats = next(StatisticalAnalysisFragment.class);
        waitFor(() -> "42".equals(text(stats, R.id.tvCallTimes)));
        assertEquals(1, server.all("adviser/phonecall/getphonestatistics").size());
    }

    /** The one call row of customer 301's detail, its call answered as transcribed. */
    private View transcribedCallRow() throws Exception {
        // The stub reply is read from a path relative to the working directory. The text replace
        // needs the exact spacing shown; if the file is written differently, nothing changes and
        // the call stays untranscribed.
        String answer = new String(Files.readAllBytes(Paths.get("stubs/backend/data/adviser/phonecall/getcustomdetailphoneinfo.json")),
                StandardCharsets.UTF_8).replace("\"callsTranslateStatus\": 0", "\"callsTranslateStatus\": 1");
        // Only the data field of the edited reply is served, with code 200 and an empty message.
        server.answer("adviser/phonecall/getcustomdetailphoneinfo", 200, "", JSON.parseObject(answer).getString("data"));
        Bundle id = new Bundle();
        id.putString("phoneCustomInfoId", "301");
        CommonActivity detail = host(CallCustomDetailFragment.class, id);
        waitFor(() -> "王先生".equals(text(detail, R.id.tvName)));
        // Waits for the row as well as the name, since the list may fill after the header.
        waitFor(() -> list(detail, R.id.emptyLayoutList).getAdapter().getItemCount() == 1);
        return row(list(detail, R.id.emptyLayoutList), 0);
    }

    @Test
    public void aTranscribedCallOpensItsSheetWithTheKeywordTags() throws Exception {
        View call = transcribedCallRow();
        // A transcribed call hides the inline audio block and offers the sheet instead.
        assertEquals(View.GONE, call.findViewById(R.id.rlayoutAudio).getVisibility());
        call.findViewById(R.id.tvLook).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("李娜", text(sheet, R.id.tvName));
        // The keyword tags load after the sheet opens, so the test waits for one and then checks
        // the other.
        waitFor(() -> find(sheet, "价格") != null);
        assertTrue(find(sheet, "户型") != null);
    }

    @Test
    public void aSheetClosedWhileItsRecordingLoadsLeavesItUnplayed() throws Exception {
        transcribedCallRow().findViewById(R.id.tvLook).performClick();
        // The recording takes half a second to load; the sheet is closed before that.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.base() + "files/call-301.wav"),
                new ShadowMediaPlayer.MediaInfo(3000, 500));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The recording is registered with a 500 ms preparation delay, and the sheet is dismissed
        // before that delay passes.
        sheet.findViewById(R.id.ivPlay).performClick();
        sheet.dismiss();
        // Advancing the main looper by one second passes the delay, so a playback that survived
        // the dismissal would have started by now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(!SPlayer.instance().isPlaying());
    }
}
