/*
 * Drives the adviser's message-centre screens under Robolectric. Each test opens a fragment
 * through the inherited open helper and reads the rendered views. It then taps a row or button and
 * checks either the extras of the activity that tap started or the parameters the test backend
 * last recorded for an endpoint. Robolectric does not launch started activities, so a detail page
 * is opened in a second step with the same extra the list handed on, covering both ends of each
 * hand-off.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Screens of the adviser's message centre: secretary, deal notices, loss alerts, online trades, overdue reasons. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AdviserScreens {

    /**
     * Looks up the EmptyLayout and forces a measure and a 1080 by 1600 layout on its inner list.
     * The layout pass creates the row views, so getChildAt can return rows; item counts come from
     * the adapter and do not need it.
     */
    private static EmptyLayout list(CommonActivity screen, int id) {
        EmptyLayout list = screen.findViewById(id);
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 1600);
        return list;
    }

    @Test
    public void secretaryListsTheAdvisersNewsAndOpensOne() throws Exception {
        // The role extra is passed through open into the fragment; the count of 2 and the first
        // title are what the backend's fixed news data yields.
        CommonActivity screen = open(SecretaryFragment.class, "role", 1);
        EmptyLayout news = list(screen, R.id.emptylayout);
        assertEquals(2, news.getListView().getAdapter().getItemCount());
        assertEquals("五月认购优惠活动", ((TextView) news.getListView().getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Clicking the first row starts a CommonActivity whose FRAGMENT_NAME extra names the
        // detail fragment and whose jpushDetilId carries the row's message id 701.
        news.getListView().getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDetailFragement.class.getName(), detail.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(701, detail.getIntExtra("jpushDetilId", 0));
        CommonActivity page = open(MessageDetailFragement.class, "jpushDetilId", 701);
        assertEquals("五月认购优惠活动", text(page, R.id.tv_msg_title));
        // The detail request sends the id as the string "701", because the recorded backend
        // parameters are a String-to-String map.
        assertEquals("701", backend.lastParams("adviser/notice/getinformationinfor").get("jpushDetilId"));
    }

    @Test
    public void dealNoticeOpensItsNodeMessages() throws Exception {
        CommonActivity screen = open(AdviseRemindFragment.class);
        assertEquals("共计：1条成交记录", text(screen, R.id.tv_conut));
        // The single deal row hands its adviseId, 601, to the node-message screen, which is then
        // opened directly with that id and lists two node messages.
        list(screen, R.id.emptylayout).getListView().getChildAt(0).performClick();
        Intent nodes = shadowOf(screen).getNextStartedActivity();
        assertEquals(601, nodes.getIntExtra("adviseId", 0));

        CommonActivity page = open(NodeMsgFragment.class, "adviseId", 601);
        assertEquals(2, list(page, R.id.emptylayout).getListView().getAdapter().getItemCount());
    }

    @Test
    public void lossAlertsCountBothTabs() throws Exception {
        CommonActivity screen = open(LossCustomerWrapFragment.class);
        // Each tab's label carries its own count in parentheses, so both counts are loaded when
        // the wrapper opens, not when a tab is chosen.
        RadioGroup tabs = screen.findViewById(R.id.rg_class);
        assertEquals("正式客档(2)", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("渠道客户(1)", ((TextView) tabs.getChildAt(1)).getText().toString());
        // a switch unticks the other tab
        tabs.getChildAt(1).performClick();
        assertFalse(((android.widget.RadioButton) tabs.getChildAt(0)).isChecked());
    }

    @Test
    public void onlineTradesShowTheirTotalAndRows() throws Exception {
        CommonActivity screen = open(OnlineTransactionRemindFragment.class);
        assertEquals("共计:1条", text(screen, R.id.tv_conut));
        // The state text is read from the first row only after the forced layout, since unlaid
        // rows do not exist.
        TextView state = list(screen, R.id.emptylayout).getListView().getChildAt(0).findViewById(R.id.tvTradeState);
        assertEquals("已支付定金", state.getText().toString());
    }

    @Test
    public void overdueReasonIsSubmittedForTheContract() throws Exception {
        // Everything the reason screen shows comes from these alternating key and value extras;
        // overdueContractId is the one checked in the request.
        CommonActivity screen = open(FillinReasonFragment.class, "orderId", "o1", "overdueContractId", "c9",
                "customerName", "陈立", "customerTel", "13900001111", "overdueTime", "逾期3天", "titleContent", "请填写逾期未签约原因");
        assertEquals("陈立", text(screen, R.id.tv_name));
        // Submit starts disabled and turns enabled as soon as the reason field gets text, so the
        // fragment reacts to edits of etContent.
        assertFalse(screen.findViewById(R.id.tv_release_dynamics).isEnabled());
        ((EditText) screen.findViewById(R.id.etContent)).setText("客户贷款审批中");
        assertTrue(screen.findViewById(R.id.tv_release_dynamics).isEnabled());

        // Submitting sends the contract id and the typed reason to insertoversignreasons, shows
        // the success toast and then finishes the activity.
        click(screen, R.id.tv_release_dynamics);
        Map<String, String> sent = backend.lastParams("adviser/msg/insertoversignreasons");
        assertEquals("c9", sent.get("overdueContractId"));
        assertEquals("客户贷款审批中", sent.get("reasonContent"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
