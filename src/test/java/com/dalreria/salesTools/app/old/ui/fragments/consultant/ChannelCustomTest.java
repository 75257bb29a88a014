/*
 * Runs the channel customer list, its filter screen, the channel archive detail and its remark
 * list in CommonActivity. Results pass between them by hand through run() and returnResult().
 * laidOut() measures and lays out a RecyclerView at 1080 by 1600 so its rows exist before they are
 * clicked. Each test checks the parameters the backend recorded and what the screens show
 * afterwards.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.emum.DateTypeEmum;
import com.dalreria.salesTools.app.old.utils.DateUtil;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Map;

/** Channel customers: the list's filter, the visit application of a channel archive and its images. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCustomTest extends AdviserScreens {

    /**
     * RecyclerView rows are created only during layout, so without this getChildAt has no rows to
     * return.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    @Test
    public void filterReloadsTheListAndARowOpensItsDetail() throws Exception {
        CommonActivity list = open(ChannelCustomFragment.class);
        click(list, R.id.header_menu_one);
        IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        CommonActivity filter = run(asked);
        RecyclerView options = laidOut(((EmptyLayout) filter.findViewById(R.id.emptylayout_list)).getListView());
        // Choosing this week once, before the reset below.
        options.findViewById(R.id.rad_thisWeek).performClick();
        // after a reset (重置) the time choices take a tap again
        click(filter, R.id.header_menu_one);
        options.findViewById(R.id.rad_thisWeek).performClick();
        // the first option group after the time header: 渠道类型, its second choice 经纪公司
        ((GridView) options.getChildAt(1).findViewById(R.id.gird_view)).getChildAt(1).performClick();
        // btn_determine sets the filter result; returnResult hands it to the list, which reloads
        // with it.
        click(filter, R.id.btn_determine);
        returnResult(list, asked, filter);
        settle();

        Map<String, String> sent = backend.lastParams("adviser/home/channelcustomer/gettempcustomarchives");
        // The second choice of the channel-type group is sent as channelType 2.
        assertEquals("2", sent.get("channelType"));
        // The week choice sends the first day of DateUtil's week scope as startTime.
        assertEquals(DateUtil.getDateScope(DateTypeEmum.WEEK)[0], sent.get("startTime"));
        assertEquals("共计：1人", text(list, R.id.tv_conut));
        laidOut(((EmptyLayout) list.findViewById(R.id.emptylayout_list)).getListView()).getChildAt(0).performClick();
        // Clicking the one remaining row starts the detail with its archive id as customId.
        assertEquals("9101", shadowOf(list).getNextStartedActivity().getStringExtra("customId"));
    }

    @Test
    public void visitIsAppliedForWithTheRemarkedCompany() throws Exception {
        CommonActivity detail = open(ChannelGuestFileDetailFragment.class, "customId", "9101");
        assertEquals("", text(detail, R.id.tv_changeCompany)); // what it holds is sent as the company
        click(detail, R.id.tv_changeCompany);
        IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        CommonActivity remarks = run(asked);
        // Child 1 of the remark list is the company to choose. tv_comment confirms it, and its
        // result fills the detail's company field.
        View company = laidOut(remarks.findViewById(R.id.recyclerView)).getChildAt(1);
        company.performClick();
        click(remarks, R.id.tv_comment);
        returnResult(detail, asked, remarks);
        click(detail, R.id.tv_sendVisit);

        Map<String, String> sent = backend.lastParams("adviser/home/channelcustomer/applyvisit");
        assertEquals("9101", sent.get("tempCustomArchivesId"));
        // The chosen company's name is sent with the application, and a dialog confirms that it
        // was submitted.
        assertEquals("我爱我家", sent.get("commercialCompanyName"));
        assertEquals("发起成功", text(detail, R.id.tv_title));
        assertEquals("到访申请已提交，等待案场确认", text(detail, R.id.tv_content));
    }

    @Test
    public void archiveImageIsShownAndDeleted() throws Exception {
        CommonActivity detail = open(ChannelGuestFileDetailFragment.class, "customId", "9101");
        // The image grid shows the archive's images followed by an add cell.
        RecyclerView images = laidOut(detail.findViewById(R.id.recycler));
        images.getChildAt(0).findViewById(R.id.iv_del).performClick();
        settle();
        // Deleting the first image sends its ext-info id to deleteextinfo.
        assertEquals("9201", backend.lastParams("adviser/home/channelcustomer/deleteextinfo").get("sellTempCustomArchivesExtId"));
        assertEquals(1, images.getAdapter().getItemCount()); // the add cell alone
    }
}
