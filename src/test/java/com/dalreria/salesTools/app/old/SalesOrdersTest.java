/*
 * Robolectric tests for the order screens of a sales back end that is started with a role token,
 * either a manager or an adviser. Each screen is hosted in CommonActivity, which picks its
 * fragment from the class name in the intent. The tests drive the screens with clicks and check
 * the toasts, the intents they start, the text they show, and the parameters the back end last
 * received for each endpoint. tearDown stops the back end unconditionally, so every test must call
 * signIn first.
 */
package com.dalreria.salesTools.app.old;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.common.IConstant;
import com.dalreria.salesTools.app.old.mvvm.mode.MainModel;
import com.dalreria.salesTools.app.old.ui.fragments.common.AllOrderFragment;
import com.dalreria.salesTools.app.old.ui.fragments.common.FollowOrderFragment;
import com.dalreria.salesTools.app.old.ui.fragments.common.OrderDetailsFragment;
import com.dalreria.salesTools.app.old.ui.fragments.common.RemindFragment;
import com.dalreria.salesTools.app.old.ui.fragments.sell.OrderDistributionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Orders (all orders and distribution, detail, follow-up, reminder) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrdersTest {
    /**
     * Set by signIn for each test and stopped after it.
     */
    private SalesBackend backend;

    /**
     * Starts the back end for the given role, then loads the merchant's system parameters through
     * MainModel.
     */
    private void signIn(String token) throws Exception {
        backend = SalesBackend.start(token);
        new MainModel(RuntimeEnvironment.getApplication()).initSystemparams();
        // A zero operatorId is taken to mean the merchant reply has not arrived yet, so screens
        // opened before this would see unloaded defaults.
        waitFor(() -> IConstant.getInstance().getMerchantBean().operatorId != 0);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Fills in the target class so callers only supply extras. setup() takes the activity through
     * create, start and resume.
     */
    private static CommonActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), CommonActivity.class);
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // The condition never holds, so this call serves only to let queued work, such as replies
        // to the screen's first requests, run before the screen is returned.
        waitFor(() -> false);
        return screen;
    }

    /**
     * The extra holds the fragment's full class name, which CommonActivity uses to choose the
     * fragment.
     */
    private static Intent screen(Class<?> fragment) {
        return new Intent().putExtra(CommonActivity.FRAGMENT_NAME, fragment.getName());
    }

    /**
     * Waits first so that work triggered by a click can start its activity. The returned intent is
     * consumed, so each started activity is seen once.
     */
    private static Intent started() {
        waitFor(() -> false);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Searches from the decor view so that text anywhere in the window is found.
     */
    private static View byText(Activity screen, String text) {
        return LoginServer.text(screen.getWindow().getDecorView(), text, false);
    }

    @Test
    public void managerDistributesTheCheckedOrderAndOpensItsDetail() throws Exception {
        signIn("tok-manager01");
        CommonActivity orders = open(screen(AllOrderFragment.class));
        // The order row is the grandparent of its address text. The row takes the click that opens
        // details and holds the check box.
        View first = (View) byText(orders, "3栋1单元1502").getParent().getParent();
        // The second order has no seller, so its seller field shows the no-owner text.
        assertEquals("无归属", ((TextView) ((View) byText(orders, "5栋2单元0801").getParent().getParent()).findViewById(R.id.tv_seller)).getText().toString());

        // With nothing checked, distributing only shows a toast and starts no screen.
        orders.findViewById(R.id.tv_Distribution).performClick();
        assertEquals("请选择订单数据", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.check_item).performClick();
        orders.findViewById(R.id.tv_Distribution).performClick();
        // Once the first order is checked, distributing opens OrderDistributionFragment with that
        // order's myTradeId, 701, as an int extra.
        Intent distribute = started();
        assertEquals(OrderDistributionFragment.class.getName(), distribute.getStringExtra(CommonActivity.FRAGMENT_NAME));
        assertEquals(701, distribute.getIntExtra("myTradeId", 0));

        // Tapping the row itself, rather than its check box, opens the order detail.
        first.performClick();
        Intent detail = started();
        assertEquals(OrderDetailsFragment.class.getName(), detail.getStringExtra(CommonActivity.FRAGMENT_NAME));
        // The detail screen is built from the intent that was started, so it receives the same
        // extras.
        CommonActivity details = open(detail);
        assertEquals("认购已满7天未签约", ((TextView) details.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.tv_fllow).getVisibility());
        // lastParams gives every value as a string, so the int 701 is compared as "701".
        assertEquals("2", backend.lastParams("manager/grouporder/getorderdetailinfo").get("orderType"));
        assertEquals("701", backend.lastParams("manager/grouporder/getorderdetailinfo").get("myTradeId"));
    }

    @Test
    public void managerRemindsTheAdviserAndIsToldTheServersAnswer() throws Exception {
        signIn("tok-manager01");
        // The reminder screen receives orderType and myTradeId as ints, plus the status and title
        // it shows.
        CommonActivity remind = open(screen(RemindFragment.class).putExtra("orderType", 2).putExtra("myTradeId", 701)
                .putExtra("infoStatus", "认购").putExtra("title", "认购已满7天未签约"));
        TextView submit = remind.findViewById(R.id.tv_submit);
        assertEquals("提醒置业顾问", submit.getText().toString());
        submit.performClick();
        // The confirmation text appears only after the server answers, so the test waits for it
        // before asserting.
        waitFor(() -> byText(remind, "已提醒置业顾问") != null);
        assertNotNull(byText(remind, "已提醒置业顾问"));
        assertEquals("701", backend.lastParams("manager/grouporder/remindoperator").get("myTradeId"));
    }

    @Test
    public void adviserFollowUpNeedsAWayAndVisitorsForAVisitThenIsSaved() throws Exception {
        signIn("tok-adviser01");
        // Here myTradeId is passed as a string, unlike the int extra in the reminder test.
        CommonActivity follow = open(screen(FollowOrderFragment.class).putExtra("myTradeId", "701").putExtra("infoStatus", "认购"));
        // Submitting with no follow-up way chosen is stopped by a toast.
        follow.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择跟进方式", ShadowToast.getTextOfLatestToast());
        ((RadioButton) byText(follow, "回访")).setChecked(true);
        // Choosing the visit way shows the block that asks for the number of visitors.
        assertEquals(View.VISIBLE, follow.findViewById(R.id.liner_visit).getVisibility());
        // A visit without a visitor count is refused with a toast, and the screen stays open.
        follow.findViewById(R.id.tv_submit).performClick();
        assertEquals("回访跟进请输入来访人数", ShadowToast.getTextOfLatestToast());
        assertFalse(follow.isFinishing());

        ((EditText) follow.findViewById(R.id.edit_visitorsNum)).setText("2");
        ((EditText) follow.findViewById(R.id.edit_followContent)).setText("客户确认下周签约");
        // With the way, the count and the content all set, the submit saves. The screen then
        // finishes with RESULT_OK.
        follow.findViewById(R.id.tv_submit).performClick();
        waitFor(follow::isFinishing);
        assertTrue(follow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(follow).getResultCode());
        // The saved parameters carry the way's text label, the count as the string "2", and the
        // content as typed.
        java.util.Map<String, String> saved = backend.lastParams("adviser/follow/savefollowrecord");
        assertNotNull(saved);
        assertEquals("回访", saved.get("followType"));
        assertEquals("2", saved.get("visitorsNum"));
        assertEquals("客户确认下周签约", saved.get("followContent"));
    }
}
