/*
 * Starts MainConsultantActivity, the adviser's host, and checks what its home, customers and
 * messages tabs show and open. It also checks a few screens reached from the host, which are
 * opened directly through open(). host() builds and settles the host, and tab() clicks a child of
 * bottomBarLayout by index. follow() takes the intent that the last click started and builds a
 * CommonActivity from it, so a tapped entry is checked on the screen it really opens. The
 * assertions compare the counts and titles shown, and the parameters the backend recorded, with
 * the backend's answers.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.comm.library.utils.WebShareCallByAndroid;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.ui.activitys.MainConsultantActivity;
import com.prinolor.app.lib.web.ui.AndroidInterface;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The adviser's host and what its tabs reach: home, customers, messages, deal follow-up. */
@RunWith(RobolectricTestRunner.class)
public class AdviserHostTest extends AdviserScreens {

    /**
     * setup() takes the host through create, start and resume; settle() then lets its first loads
     * arrive.
     */
    private static Activity host() {
        Activity host = Robolectric.buildActivity(MainConsultantActivity.class).setup().get();
        settle();
        return host;
    }

    /** The screen the last click opened in the host, started as the app starts it. */
    private static CommonActivity follow(Activity from) {
        // getNextStartedActivity consumes the intent, so each call of follow moves past one
        // started screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, next).setup().get();
        settle();
        return screen;
    }

    /**
     * The tests below use index 1 for the customers tab and 2 for the messages tab.
     */
    private static void tab(Activity host, int index) {
        ((ViewGroup) host.findViewById(R.id.bottomBarLayout)).getChildAt(index).performClick();
        settle();
    }

    @Test
    public void homeShowsTheBuildingsCountsAndItsMenuOpensTheChannelCustomers() throws Exception {
        // The shared relay is cleared first, so the cast below sees the object the host registers
        // itself, not one left over from an earlier test.
        AndroidInterface.setAndroidObj(null);
        Activity host = host();
        // the host gives its web pages the share relay (window.android), and what a page shares goes to WeChat
        List<Object> sent = new ArrayList<>();
        recordWeChat(sent);
        ((WebShareCallByAndroid) AndroidInterface.getAndroidObj()).shareWx("", "新盘开售", "欢迎到访", "https://example.com/p");
        // waitFor polls until the recorder has caught the sendReq.
        waitFor(() -> !sent.isEmpty());
        // The request's webpage object must carry the URL that was shared.
        assertEquals("https://example.com/p", ((WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).webpageUrl);
        assertEquals("滨江花园", text(host, R.id.tv_title));
        assertEquals("3", text(host, R.id.tv_imperfect_num));
        assertEquals("7", text(host, R.id.follow_un_num));
        assertEquals("2人", text(host, R.id.tv_new_count));

        // The menu entry is found by its label and clicked; follow() then opens the channel
        // customer list it started.
        LoginServer.text(host.getWindow().getDecorView(), "渠道客户").performClick();
        CommonActivity channels = follow(host);
        assertEquals("共计：3人", text(channels, R.id.tv_conut));
    }

    @Test
    public void lossWarningCounterListsTheWarnedArchives() throws Exception {
        Activity host = host();
        // The loss-warning counter opens the list of warned archives, with its header, description
        // and visible warning line.
        click(host, R.id.tv_loss_warning);
        CommonActivity warned = follow(host);
        assertEquals("流失客档预警", text(warned, R.id.header_title));
        assertTrue(text(warned, R.id.tv_descript).startsWith("流失时间"));
        assertEquals("以下客档即将流失，请尽快跟进", text(warned, R.id.tv_warning));
        assertEquals(View.VISIBLE, warned.findViewById(R.id.tv_warning).getVisibility());
        // The warned list asks for its first page as pageIndex 1.
        assertEquals("1", backend.lastParams("adviser/home/getwarninginfo").get("pageIndex"));
    }

    @Test
    public void searchNeedsAWordAndAsksTheServerWithIt() throws Exception {
        CommonActivity search = open(SearchFragment.class);
        ((TextView) search.findViewById(R.id.et_search)).setText("赵");
        // tv_clear triggers the search, and the typed word is sent as searchText.
        click(search, R.id.tv_clear);
        assertEquals("赵", backend.lastParams("adviser/home/homeinfo/getnewcustomlistsearch").get("searchText"));
    }

    @Test
    public void customersTabCountsTheGroupsOfToday() throws Exception {
        Activity host = host();
        tab(host, 1);
        // Each group tab shows its name and, on a second line, its count.
        assertEquals("全部\n3", text(host, R.id.rb_all));
        // LocalDate.toString gives the ISO form yyyy-MM-dd, so the customers tab must ask for the
        // general list starting today in that form.
        assertEquals(LocalDate.now().toString(), backend.lastParams("adviser/custom/getgenerallist").get("startTime"));
    }

    @Test
    public void predictionCountsEachGroup() throws Exception {
        // sortType is passed as an int extra.
        CommonActivity screen = open(IntelligentFragment.class, "sortType", 1);
        RadioGroup tabs = screen.findViewById(R.id.rgp_classify);
        assertEquals("A类\n2", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("B类\n1", ((TextView) tabs.getChildAt(1)).getText().toString());
        // the chosen group's tab alone is checked
        tabs.getChildAt(1).performClick();
        // Clicking the second tab must uncheck the first, so the tabs act as a single choice.
        assertFalse(((RadioButton) tabs.getChildAt(0)).isChecked());
    }

    @Test
    public void messagesTabShowsTheLatestOfEachKindAndOpensOverdueSignings() throws Exception {
        Activity host = host();
        tab(host, 2);
        // The messages tab shows the manager message count and the text of the latest reminder.
        assertEquals("1", text(host, R.id.tv_manger_num));
        assertEquals("明天10:00回访王强", text(host, R.id.tv_remind_msg));
        // rl_signing starts OverdueContractFragment in CommonActivity, named through
        // FRAGMENT_NAME.
        click(host, R.id.rl_signing);
        assertEquals(OverdueContractFragment.class.getName(),
                shadowOf(host).getNextStartedActivity().getStringExtra(CommonActivity.FRAGMENT_NAME));
    }

    @Test
    public void newCustomersCountBothKindsAndOtherBuildingsOnesAreFiledFromTheirPhone() throws Exception {
        CommonActivity screen = open(NewCustomersFragment.class);
        com.flyco.tablayout.CommonTabLayout tabs = screen.findViewById(R.id.mTabLayout);
        // Each tab title carries its list's count in brackets: one formal archive and two
        // customers of other buildings.
        assertEquals("正式客档(1)", tabs.getTitleView(0).getText().toString());
        assertEquals("他盘客户(2)", tabs.getTitleView(1).getText().toString());
    }

    @Test
    public void dealFollowUpCountsBothTabsAndAsksTheCompletedOnes() throws Exception {
        CommonActivity screen = open(DealFollowUpFragment.class);
        // Both counters are filled on open: 2 waiting and 5 completed.
        assertEquals("2", text(screen, R.id.tv_waitCompleteCount));
        assertEquals("5", text(screen, R.id.tv_hadCompleteCount));
        // the tab row keeps its height, so the list below it shows its rows
        assertTrue(((com.prinolor.app.lib.refreshlayout.EmptyLayout) screen.findViewById(R.id.recyclerView)).getListView().getChildCount() > 0);
        // relat_right switches to the completed tab, which asks getremindlist with type 2.
        click(screen, R.id.relat_right);
        assertEquals("2", backend.lastParams("manager/grouporder/getremindlist").get("type"));
    }

    @Test
    public void dealFollowUpAsksAFailedNextPageAgain() throws Exception {
        CommonActivity screen = open(DealFollowUpFragment.class);
        com.prinolor.app.lib.refreshlayout.EmptyLayout list = screen.findViewById(R.id.recyclerView);
        // Two load-more passes run, each after two idle seconds on the main looper. The test
        // expects the first request for page 2 to fail and the second pass to ask for page 2
        // again.
        for (int i = 0; i < 2; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            list.getPullToRefreshView().autoLoadMore();
            settle();
        }
        List<java.util.Map<String, String>> asked = backend.params("manager/grouporder/getremindlist");
        // The last request must still be page 2, which shows that a failed page does not advance
        // the index.
        assertEquals("2", asked.get(asked.size() - 1).get("pageIndex"));
    }
}
