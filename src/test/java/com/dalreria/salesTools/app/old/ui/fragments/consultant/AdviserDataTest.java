/*
 * Robolectric tests for adviser list and figure screens. Each one opens a fragment in a
 * CommonActivity through the inherited open helper and then checks what the screen shows, which
 * parameters the backend recorded for each endpoint, and which fragment the next started intent
 * names. Lists are laid out by hand before their rows are read or tapped. The ReferralBuildingBean
 * singleton holds the picked client and building across screens, so referral tests set or clear it
 * first. Screens started for a result are built with run and answered with returnResult.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralBuildingBean;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralClientBean;
import com.dalreria.salesTools.app.old.widget.LinesEditView;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Adviser lists and figures: enterprise WeChat links, money strategy, data statistics, city buildings, referral, commissions, online trade, team ranking, subscribed but unsigned. */
@RunWith(RobolectricTestRunner.class)
public class AdviserDataTest extends AdviserScreens {

    /**
     * Gives the list's inner view a fixed 1080 by 1600 layout so that its rows exist as children.
     * rowText reads getChildAt(row) directly, so it needs this pass first or the row is null.
     */
    private static EmptyLayout laidOut(CommonActivity screen, int id) {
        EmptyLayout list = screen.findViewById(id);
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 1600);
        return list;
    }

    private static String rowText(EmptyLayout list, int row, int id) {
        return ((TextView) list.getListView().getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void cityBuildingsAreSearchedAndOpenTheirDetail() throws Exception {
        // The search button sends the typed text as cityOrBuildProjectName together with the same
        // cityId the screen was opened with.
        CommonActivity screen = open(BuildingProjectFragment.class, "buildingType", "0", "cityId", "330100");
        ((EditText) screen.findViewById(R.id.et_search)).setText("滨江");
        click(screen, R.id.right_btn);
        Map<String, String> sent = backend.lastParams("adviser/home/overcustom/getoverallcustomerindex");
        assertEquals("滨江", sent.get("cityOrBuildProjectName"));
        assertEquals("330100", sent.get("cityId"));
        EmptyLayout list = laidOut(screen, R.id.emptylayout_list);
        list.getListView().getChildAt(0).performClick();
        assertEquals(EstateDetailFragment.class.getName(),
                shadowOf(screen).getNextStartedActivity().getStringExtra(CommonActivity.FRAGMENT_NAME));
    }

    @Test
    public void commissionOpensItsDetail() throws Exception {
        // Tapping the row passes ORDER_ID as an int, 9001, and the detail page sends it back as
        // the string orderId.
        CommonActivity screen = open(BrokerageDetailFragment.class);
        EmptyLayout list = laidOut(screen, R.id.emptylayout);
        assertEquals("转至楼盘：滨江花园", rowText(list, 0, R.id.tv_change_to));
        list.getListView().getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(9001, detail.getIntExtra("ORDER_ID", 0));

        CommonActivity page = open(BrokerageParticularFragment.class, "ORDER_ID", 9001);
        assertEquals("跟  进  人：王强", text(page, R.id.tv_follow_up));
        assertEquals("9001", backend.lastParams("adviser/home/overcustom/getcommissioninfor").get("orderId"));
    }

    @Test
    public void tradeCustomersAreSearchedByText() throws Exception {
        // A text search starts again from the first page, so pageIndex 1 is sent along with the
        // text.
        CommonActivity screen = open(OnlineTransactionsFragment.class);
        ((EditText) screen.findViewById(R.id.et_search)).setText("陈");
        click(screen, R.id.tv_search);
        Map<String, String> sent = backend.lastParams("adviser/custom/getgenerallist");
        assertEquals("陈", sent.get("searchText"));
        assertEquals("1", sent.get("pageIndex"));
    }

    @Test
    public void teamRankingListsAdvisersAndSortsByTheTappedColumn() throws Exception {
        // The range arrives as a serialized FilterInfo under FilterKey and is shown as the two
        // dates joined by 至.
        FilterInfo range = new FilterInfo();
        range.startTime = "2024-05-01";
        range.endTime = "2024-05-20";
        CommonActivity screen = open(TeamRankingFragment.class, "FilterKey", range);
        assertEquals("2024-05-01至2024-05-20", text(screen, R.id.tv_time));
        EmptyLayout list = laidOut(screen, R.id.mRecyclerView);
        assertEquals(2, list.getListView().getAdapter().getItemCount());
        assertEquals("张晓雨", rowText(list, 0, R.id.tv_title));
        // each column's header names what its rows show: the money first
        assertEquals("认购金额", text(screen, R.id.tv_one));
        assertEquals("认购套数", text(screen, R.id.tv_two));

        // The first tap on the second column sorts by it (sort 2) in DESC order; a second tap on
        // the same column flips the order to ASC.
        click(screen, R.id.rl_two);
        Map<String, String> sent = backend.lastParams("adviser/home/mineachievement/getperformance");
        assertEquals("2", sent.get("sort"));
        assertEquals("DESC", sent.get("order"));
        click(screen, R.id.rl_two);
        assertEquals("ASC", backend.lastParams("adviser/home/mineachievement/getperformance").get("order"));
    }

    @Test
    public void referralNeedsAnExplanationAndSendsThePickedClientAndBuilding() throws Exception {
        // With buildingType 1, tapping a project opens the confirm screen. Only the client is then
        // put into the singleton; the building shown (滨江花园) and posted (9001) must already be
        // there from that tap.
        CommonActivity projects = open(BuildingProjectFragment.class, "buildingType", "1");
        EmptyLayout list = laidOut(projects, R.id.emptylayout_list);
        list.getListView().getChildAt(0).performClick();
        assertEquals(ConfirmReferralFragment.class.getName(),
                shadowOf(projects).getNextStartedActivity().getStringExtra(CommonActivity.FRAGMENT_NAME));
        ReferralClientBean client = new ReferralClientBean();
        client.customId = 31;
        client.customName = "陈立";
        ReferralBuildingBean.getInstance().referralClientBean = client;

        CommonActivity screen = open(ConfirmReferralFragment.class);
        assertEquals("滨江花园", text(screen, R.id.tv_estate_name));
        // The first submit, with no explanation, must stop at the toast. The second, with text,
        // posts the client's int id 31 as the string "31", the building id and the text.
        click(screen, R.id.btn_comment);
        assertEquals("请输入转介说明", ShadowToast.getTextOfLatestToast());
        ((LinesEditView) screen.findViewById(R.id.et_referral_explain)).getEditText().setText("客户想看江景房");
        click(screen, R.id.btn_comment);
        Map<String, String> sent = backend.lastParams("adviser/home/overcustom/confirmreferral");
        assertEquals("31", sent.get("customId"));
        assertEquals("9001", sent.get("buildProjectId"));
        assertEquals("客户想看江景房", sent.get("content"));
    }

    @Test
    public void referralWithNothingPickedOpensTheClientPickerAndAsksForBoth() throws Exception {
        // Both singleton fields are cleared because an earlier test can leave them set. Even with
        // an explanation entered, submitting asks for a client and a building.
        ReferralBuildingBean.getInstance().referralClientBean = null;
        ReferralBuildingBean.getInstance().buildingBean = null;
        CommonActivity screen = open(ConfirmReferralFragment.class);
        ((LinesEditView) screen.findViewById(R.id.et_referral_explain)).getEditText().setText("客户想看江景房");
        click(screen, R.id.btn_comment);
        assertEquals("请选择客户和楼盘", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.tv_name);
        assertEquals(ReferralClientWrapFragment.class.getName(),
                shadowOf(screen).getNextStartedActivity().getStringExtra(CommonActivity.FRAGMENT_NAME));
    }

    @Test
    public void referralClientPickerListsClientsWhoseDefaultBuildingIdIsLong() throws Exception {
        // Only the first row's name is checked, which shows that such a client still makes it into
        // the list.
        CommonActivity picker = open(ReferralClientWrapFragment.class);
        assertEquals("陈立", rowText(laidOut(picker, R.id.emptylayout), 0, R.id.tv_name));
    }

    @Test
    public void unsignedSubscriptionsShowTheTotalAndOpenAPeriod() throws Exception {
        // The total is shown as a plain decimal in the 万 unit its label names. The first of the
        // three periods opens the detail with timeType 3.
        CommonActivity screen = open(UnsignedSubscriptionFragment.class);
        assertEquals("1526.5", text(screen, R.id.tv_moneys));
        assertEquals("认购未签约总金额(万)", text(screen, R.id.tv_message));
        androidx.recyclerview.widget.RecyclerView periods = screen.findViewById(R.id.mNestRecyclerView);
        periods.measure(0, 0);
        periods.layout(0, 0, 1080, 1600);
        assertEquals(3, periods.getAdapter().getItemCount());
        periods.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(UnSignedSubscriptionDetailFragment.class.getName(), detail.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(3, detail.getIntExtra("timeType", 0));
    }

    @Test
    public void eachUnsignedSubscriptionKeepsItsOwnOverdueReasons() throws Exception {
        CommonActivity screen = open(UnSignedSubscriptionDetailFragment.class, "timeType", 2);
        EmptyLayout list = laidOut(screen, R.id.emptylayout_list);
        // Rows are opened in turn. The last request is then for order 9002, yet the first row's
        // own adapter must still hold the reason for its own order.
        list.getListView().getChildAt(0).performClick();
        settle();
        list.getListView().getChildAt(1).performClick();
        settle();
        assertEquals("9002", backend.lastParams("adviser/home/mineachievement/getoverduetosignedreasons").get("orderId"));
        // the first row, still open, keeps the reason of its own order
        androidx.recyclerview.widget.RecyclerView first = list.getListView().getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals("客户已到访，意向三房，预算三百万左右", ((com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnSignedSubscriptionReasonBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) first.getAdapter()).getItem(0)).reasonContent);
    }

    @Test
    public void statisticsAskTheWorkIndexOfTheLastThirtyDays() throws Exception {
        // The first request uses the DAY30 range from DateUtil.getDateScope, compared as start and
        // end strings. The filter started for a result must be handed a FilterInfo with that same
        // start.
        CommonActivity screen = open(DataStatisticsgFragment.class);
        Map<String, String> sent = backend.lastParams("adviser/home/data/workindexnew");
        String[] range = com.dalreria.salesTools.app.old.utils.DateUtil.getDateScope(
                com.dalreria.salesTools.app.old.emum.DateTypeEmum.DAY30);
        assertEquals(range[0], sent.get("startTime"));
        assertEquals(range[1], sent.get("endTime"));
        assertEquals("50%", text(screen, R.id.tv_enterpriseWeChat));
        // the header's 筛选 asks the time filter for the screen's own range
        com.dalreria.app.login.LoginServer.text(screen.getWindow().getDecorView(), "筛选").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult filter = shadowOf(screen).getNextStartedActivityForResult();
        FilterInfo asked = (FilterInfo) filter.intent.getSerializableExtra("FilterKey");
        assertEquals(range[0], asked.startTime);
        // 本年 there: the pages then ask from 1 January of this year to today
        CommonActivity times = run(filter);
        com.dalreria.app.login.LoginServer.text(times.getWindow().getDecorView(), "本年").performClick();
        click(times, R.id.btn_determine);
        returnResult(screen, filter, times);

        // the archive data tab lays out once and shows its figures
        ((android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.mTabLayout)).getChildAt(0)).getChildAt(1).performClick();
        settle();
        assertEquals("8", text(screen, R.id.tv_call));
        Map<String, String> year = backend.lastParams("adviser/home/data/getcustomersaleindexnew");
        java.time.LocalDate today = java.time.LocalDate.now();
        assertEquals(today.withDayOfYear(1).toString(), year.get("startTime"));
        assertEquals(today.toString(), year.get("endTime"));
    }

    @Test
    public void statisticsTabSeenBeforeTheFilterAsksTheNewRangeWhenShownAgain() throws Exception {
        // The archive tab is shown and then left before the filter is used. When it is shown again
        // it must ask with the new range, not the one it first loaded.
        CommonActivity screen = open(DataStatisticsgFragment.class);
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.mTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        settle();
        tabs.getChildAt(0).performClick();
        com.dalreria.app.login.LoginServer.text(screen.getWindow().getDecorView(), "筛选").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult filter = shadowOf(screen).getNextStartedActivityForResult();
        CommonActivity times = run(filter);
        com.dalreria.app.login.LoginServer.text(times.getWindow().getDecorView(), "本年").performClick();
        click(times, R.id.btn_determine);
        returnResult(screen, filter, times);

        tabs.getChildAt(1).performClick();
        settle();
        assertEquals(java.time.LocalDate.now().withDayOfYear(1).toString(),
                backend.lastParams("adviser/home/data/getcustomersaleindexnew").get("startTime"));
    }

    @Test
    public void enterpriseWeChatTabCountsTheLinkedCustomers() throws Exception {
        CommonActivity screen = open(EnterpriseMicroAssociationFragment.class);
        assertEquals("已关联：3", text(screen, R.id.linkedTvLinked));
        assertEquals("1", backend.lastParams("workwechat/getrelatewechatcustomers").get("pageIndex"));

        // The row's 取消关联 asks first, and only 解除关联 sends the archive's id
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        screen.findViewById(R.id.itemLinkedTvUnlink).performClick();
        screen.findViewById(R.id.dialogUnlinkTvDismiss).performClick();
        com.dalreria.salesTools.app.old.SalesBackend.waitFor(() -> backend.lastParams("workwechat/cancelrelate") != null);
        assertEquals("9001", backend.lastParams("workwechat/cancelrelate").get("sellCustomArchivesId"));
    }

    @Test
    public void onlineTradeStartsOnlyWithAFullIdNumber() throws Exception {
        com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomDealMsgBean buyer =
                new com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomDealMsgBean();
        buyer.customName = "陈立";
        buyer.customTel = "13900001111";
        // The card number has 17 digits, one short of the 18-digit number accepted below, so the
        // first confirm only shows the id-number toast.
        buyer.cardNumber = "33010619900101123";
        buyer.mallAddress = "杭州市滨江区";
        buyer.phoneCheck = 1;
        CommonActivity screen = open(CustomDealMsgFragment.class, "sellCustomId", "9001", "CustomDealMsgBean", buyer);
        click(screen, R.id.tv_confirm);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_cardNumber)).setText("330106199001011234");
        click(screen, R.id.tv_confirm);
        // The post carries no verificationCode, and confirming finishes the screen.
        Map<String, String> sent = backend.lastParams("adviser/minetrade/startonlinetrade");
        assertEquals("9001", sent.get("sellCustomArchivesId"));
        assertEquals("330106199001011234", sent.get("cardNumber"));
        assertEquals(null, sent.get("verificationCode"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moneyStrategyOpensTheServersPage() throws Exception {
        // The close button must be hidden. The web page is found by asking each fragment's child
        // manager for the fragment in web_framelayout, keeping the last match, and its HTTP_URL
        // must be the backend base plus files/strategy.html.
        CommonActivity screen = open(MakeMoneyStrategyFragment.class);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.btn_close).getVisibility());
        androidx.fragment.app.Fragment page = null;
        for (androidx.fragment.app.Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            androidx.fragment.app.Fragment child = shown.getChildFragmentManager().findFragmentById(R.id.web_framelayout);
            page = child != null ? child : page;
        }
        assertEquals(backend.base + "files/strategy.html",
                page.getArguments().getString(com.prinolor.app.lib.web.ui.WebXFragment.HTTP_URL));
    }
}
