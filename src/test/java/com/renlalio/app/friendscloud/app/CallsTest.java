package com.renlalio.app.friendscloud.app;

import static com.dalreria.app.login.LoginServer.waitFor;
import static com.renlalio.app.friendscloud.app.FcScreens.next;
import static com.renlalio.app.friendscloud.app.FcScreens.row;
import static com.renlalio.app.friendscloud.app.FcScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.login.LoginServer;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CallCustomDetailFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CallManageFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CallRecordFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CustomerAlotFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CustomerPoolFragment;
import com.renlalio.app.friendscloud.app.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;

/** Call management (J26-J29): records, the customer pool and its allocation, a customer's calls. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest extends FcScreens {
    private static RecyclerView list(Activity screen, int emptyLayoutId) {
        return ((EmptyLayout) screen.findViewById(emptyLayoutId)).getListView();
    }

    @Test
    public void callRecordsListTheCallsAndOpenTheCustomersCalls() {
        CommonActivity hub = LoginServer.host(CallManageFragment.class, null);
        hub.findViewById(R.id.tvCallRecord).performClick();
        CommonActivity records = next(CallRecordFragment.class);
        waitFor(() -> list(records, R.id.emptyLayoutList).getAdapter().getItemCount() == 2);
        assertEquals("王先生 13800001111", text(row(list(records, R.id.emptyLayoutList), 0), R.id.tvTell));
        row(list(records, R.id.emptyLayoutList), 0).performClick();

        CommonActivity detail = next(CallCustomDetailFragment.class);
        waitFor(() -> FcScreens.shows(detail, "询问户型"));
        assertEquals("pc1", server.last("phonecall/getcustomphonecallinfo").getString("phoneCustomInfoId"));
    }

    @Test
    public void poolAllocatesTheCheckedCustomersToAnOperator() {
        CommonActivity hub = LoginServer.host(CallManageFragment.class, null);
        hub.findViewById(R.id.tvTeamCustoms).performClick();
        CommonActivity pool = next(CustomerPoolFragment.class);
        waitFor(() -> list(pool, R.id.emptyLayoutList).getAdapter().getItemCount() == 2);
        row(list(pool, R.id.emptyLayoutList), 1).findViewById(R.id.ckItem).performClick();
        assertEquals("1/2", text(pool, R.id.tvCheckedCount));
        pool.findViewById(R.id.tvAlot).performClick();

        CommonActivity alot = next(CustomerAlotFragment.class);
        waitFor(() -> FcScreens.shows(alot, "销售二组"));
        assertEquals("pc2", alot.getSupportFragmentManager().getFragments().get(0).getArguments().getString("phoneCustomInfoIds"));
    }
}
