/*
 * Exercises the adviser's Mine menu: the personal info screen with its building and agent pickers,
 * the wallet balance and withdrawal, and the adviser's own reminders. Tests open each fragment
 * through the inherited helpers, drive pickers, dialogs and buttons, and then check the rendered
 * text, button enablement, toasts and the last parameters the backend recorded for each endpoint.
 * Where a result arrives asynchronously, waitFor polls a condition before asserting, and settle is
 * called after a tap whose request must finish first.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalreria.comm.library.entitys.UserManager;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;
import com.prinolor.app.time.picker.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Screens of the Mine menu: personal info, wallet, own reminders. */
@RunWith(RobolectricTestRunner.class)
public class MineMenuJobsTest extends AdviserScreens {

    @Test
    public void infoShowsTheBuildingAndAgentAndSavesThePickedOnes() throws Exception {
        // Building, agent and ID card fields are all filled from the info loaded on open, before
        // any tap.
        CommonActivity screen = open(InformationFragment.class);
        assertEquals("滨江花园", text(screen, R.id.tv_sale_name));
        assertEquals("张晓雨-ZX01", text(screen, R.id.tv_sale_num));
        assertEquals("330106199001011234", text(screen, R.id.et_card));

        // Opening the agent picker asks for the channels of the current building, 301; confirming
        // without moving the wheel keeps the same agent.
        click(screen, R.id.rlayout_agent);
        assertEquals("301", backend.lastParams("platform/getmychannelinfolist").get("myBuildingId"));
        click(screen, R.id.btnSubmit);
        assertEquals("张晓雨-ZX01", text(screen, R.id.tv_sale_num));

        // Saving sends the building id together with the chosen agent's guid, then shows the
        // success toast.
        click(screen, R.id.btn_comment);
        Map<String, String> sent = backend.lastParams("platform/savemyinfo");
        assertEquals("301", sent.get("myBuildingId"));
        assertEquals("c01", sent.get("myChannelGuid"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoIsNotSavedWithTheAgentOfTheBuildingLeft() throws Exception {
        CommonActivity screen = open(InformationFragment.class);
        // Moving the building wheel to its second entry changes the building while the agent still
        // belongs to the first one. The save is then refused before any request goes out, so
        // lastParams stays null.
        click(screen, R.id.rlayout_change_sale);
        ((WheelView) screen.findViewById(R.id.wv_option)).setCurrentItem(1);
        click(screen, R.id.btnSubmit);
        assertEquals("西溪公馆", text(screen, R.id.tv_sale_name));
        click(screen, R.id.btn_comment);
        assertNull(backend.lastParams("platform/savemyinfo"));
    }

    @Test
    public void walletOpensWithoutAPageLink() throws Exception {
        // Only the saved token differs from the withdrawal test below; with it the wallet must
        // still open and show the balance.
        UserManager.getInstance().saveToken("tok-walletnolink", 1, true, "1");
        CommonActivity screen = open(WalletFragment.class);
        assertEquals("268.50", text(screen, R.id.tv_money));
    }

    @Test
    public void walletWithdrawsAfterTheServerConfirms() throws Exception {
        CommonActivity screen = open(WalletFragment.class);
        assertEquals("268.50", text(screen, R.id.tv_money));
        assertEquals(2, ((EmptyLayout) screen.findViewById(R.id.emptylayout_list)).getListView().getAdapter().getItemCount());
        assertTrue(screen.findViewById(R.id.tv_cash).isEnabled());

        // Tapping cash first asks the prejudgment endpoint with the whole balance as depositMoney,
        // and only then shows the confirmation dialog.
        click(screen, R.id.tv_cash);
        assertEquals("268.50", backend.lastParams("adviser/mine/prejudgment").get("depositMoney"));
        assertEquals("是否确认提现", text(screen, R.id.tv_title));
        click(screen, R.id.btnConfirm);
        // The withdrawal completes asynchronously, so the balance is polled until it reads 0.00;
        // with nothing left, the cash button is disabled.
        waitFor(() -> "0.00".equals(text(screen, R.id.tv_money)));
        assertEquals("0.00", text(screen, R.id.tv_money));
        assertFalse(screen.findViewById(R.id.tv_cash).isEnabled());
    }

    @Test
    public void reminderNeedsAFutureTimeAndIsSavedForTheCustomer() throws Exception {
        CommonActivity screen = open(RemindDetailFragment.class, "customId", "9001", "customName", "陈立");
        // The fragment itself is fetched from the fragment manager so its date dialog can be fed a
        // time directly instead of scrolling wheels.
        RemindDetailFragment remind = (RemindDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals("陈立", text(screen, R.id.tv_custom));
        ((EditText) screen.findViewById(R.id.et_msg)).setText("回访确认户型");
        // The counter shows the length of the six-character message against the 200-character
        // limit.
        assertEquals("字数：6/200", text(screen, R.id.tv_count));

        // A past time is rejected with a toast and is not stored as tv_date_time's tag, so save
        // stays disabled.
        remind.getDialogUtils().changeedData("2020-01-01 10:00");
        assertEquals("提醒时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        assertNull(screen.findViewById(R.id.tv_date_time).getTag());
        assertFalse(screen.findViewById(R.id.btn_save).isEnabled());

        // A future time enables save; the request then carries the customer id, the content and
        // the time string exactly as given, and the screen closes.
        remind.getDialogUtils().changeedData("2099-06-01 10:00");
        assertTrue(screen.findViewById(R.id.btn_save).isEnabled());
        click(screen, R.id.btn_save);
        Map<String, String> sent = backend.lastParams("adviser/mine/saveselfwarning");
        assertEquals("9001", sent.get("sellCustomArchivesId"));
        assertEquals("回访确认户型", sent.get("warnContent"));
        assertEquals("2099-06-01 10:00", sent.get("warnTime"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ownRemindersAreListedAndDeletedRowByRow() throws Exception {
        CommonActivity screen = open(RemindFragment.class);
        EmptyLayout list = screen.findViewById(R.id.emptylayout);
        assertEquals(2, list.getListView().getAdapter().getItemCount());

        // The rows exist only after this layout pass. Each row's first child is a container whose
        // second child is the delete control.
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 1600);
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) list.getListView().getChildAt(0)).getChildAt(0);
        row.getChildAt(1).performClick();
        // settle lets the delete request and the list refresh finish: the first row's id 801 is
        // sent and one row remains.
        settle();
        assertEquals("801", backend.lastParams("adviser/mine/deleteselfwarning").get("infoId"));
        assertEquals(1, list.getListView().getAdapter().getItemCount());
    }
}
