/*
 * Robolectric tests of the message centre, daily case-court data, the site live screens and the
 * camera player. Each test hosts its first fragment directly, follows clicks to the next screen
 * with FcScreens.next and polls until server answers reach the views. It then checks both the
 * displayed texts and the parameters the server recorded. Error paths replace an endpoint's answer
 * before the screen is hosted. Several screens are chained in one test, so an earlier screen stays
 * alive and is clicked again after a later one has opened.
 */
package com.renlalio.app.friendscloud.app;

import static com.dalreria.app.login.LoginServer.waitFor;
import static com.renlalio.app.friendscloud.app.FcScreens.next;
import static com.renlalio.app.friendscloud.app.FcScreens.row;
import static com.renlalio.app.friendscloud.app.FcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.login.LoginServer;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CaseDataDetailsFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CaseDataFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CaseLiveBuildingDetailFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CaseLiveCameraFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CaseLiveFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.DataDetailFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.JuniorSecretaryFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.MessageDetailFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.MessageFragment;
import com.renlalio.app.friendscloud.app.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;

/** Message centre, case-court data, site live data and the site cameras. */
@RunWith(RobolectricTestRunner.class)
public class SiteAndMessagesTest extends FcScreens {
    /**
     * Same EmptyLayout lookup as in the other call and task tests; the cast fails if the id names
     * another view type.
     */
    private static RecyclerView list(Activity screen, int emptyLayoutId) {
        return ((EmptyLayout) screen.findViewById(emptyLayoutId)).getListView();
    }

    @Test
    public void messageCentreOpensTheSecretaryListAndAMessagesDetail() {
        CommonActivity centre = LoginServer.host(MessageFragment.class, null);
        // Five centre entries are loaded; row 0 is the secretary entry, whose red dot is visible.
        waitFor(() -> list(centre, R.id.emptylayout).getAdapter().getItemCount() == 5);
        View secretary = row(list(centre, R.id.emptylayout), 0);
        assertEquals("智通小秘书", text(secretary, R.id.tv_title));
        assertEquals(View.VISIBLE, secretary.findViewById(R.id.red_circle).getVisibility());
        secretary.performClick();

        CommonActivity notes = next(JuniorSecretaryFragment.class);
        waitFor(() -> list(notes, R.id.emptylayout).getAdapter().getItemCount() == 2);
        // Opening the first note starts the detail screen, which requests that note by its push
        // id.
        row(list(notes, R.id.emptylayout), 0).performClick();

        CommonActivity detail = next(MessageDetailFragment.class);
        waitFor(() -> "本周来访简报".equals(text(detail, R.id.tv_title)));
        // 501 is the first note's jpushid, sent as a string.
        assertEquals("501", server.last("allmsg/getsecretarymsginfo").getString("jpushid"));
        assertEquals("2026-12-16 09:30", text(detail, R.id.tv_time));
    }

    @Test
    public void aFailedMessageListShowsTheServersError() {
        // The reminder endpoint answers 500 with a message and a null body; the centre must show
        // that message in its window.
        server.answer("allmsg/messagereminder", 500, "服务繁忙", "null");
        CommonActivity centre = LoginServer.host(MessageFragment.class, null);
        waitFor(() -> FcScreens.shows(centre, "服务繁忙"));
    }

    @Test
    public void caseDataIsCorrectedOnlyWhereAllowedAndSentAfterConfirming() {
        CommonActivity data = LoginServer.host(CaseDataFragment.class, null);
        // The description text comes from the server, so its arrival marks the list as loaded.
        waitFor(() -> "案场数据每日18点前可修改，请及时核对。".equals(text(data, R.id.case_data_tv_description)));
        row(list(data, R.id.emptylayout), 0).performClick();

        CommonActivity detail = next(CaseDataDetailsFragment.class);
        // The editable record shows its label with two spaces; the closed record below shows it
        // without them and not clickable.
        waitFor(() -> "编  辑".equals(text(detail, R.id.fragment_case_data_details_edit)));
        View edit = detail.findViewById(R.id.fragment_case_data_details_edit);
        // The first press switches the screen to edit mode and the label to save; the second
        // press, below, saves.
        edit.performClick();
        assertEquals("保存", text(detail, R.id.fragment_case_data_details_edit));
        View visits = row(detail, R.id.fragment_case_data_rv, 0);
        // Each press of the add button raises the visiting-customer count by one; 27 is the count
        // after this single press.
        visits.findViewById(R.id.item_case_statistics_add).performClick();
        assertEquals("27", ((EditText) visits.findViewById(R.id.item_case_statistics_visiting_customers)).getText().toString());
        // Saving opens a confirmation dialog, and the request is awaited only after its right
        // button is pressed.
        edit.performClick();
        waitFor(() -> detail.findViewById(R.id.btn_right) != null);
        detail.findViewById(R.id.btn_right).performClick();
        waitFor(() -> server.last("allmsg/updatecasecourtdata") != null);
        // The raised count and the record's dataId are sent together in one update.
        assertEquals(27, (int) server.last("allmsg/updatecasecourtdata").getInteger("visitCount"));
        assertEquals("9001", server.last("allmsg/updatecasecourtdata").getString("dataId"));

        // Data of a closed day can't be edited.
        Bundle closed = new Bundle();
        // Passing dataId directly opens that record without going through the list.
        closed.putString("dataId", "9000");
        CommonActivity old = LoginServer.host(CaseDataDetailsFragment.class, closed);
        waitFor(() -> text(old, R.id.fragment_case_data_details_data).contains("2026-12-15"));
        assertFalse(old.findViewById(R.id.fragment_case_data_details_edit).isClickable());
        assertEquals("编辑", text(old, R.id.fragment_case_data_details_edit));
    }

    @Test
    public void siteLiveDataLeadsToABuildingsVisitsTeamDataAndItsCameras() {
        CommonActivity live = LoginServer.host(CaseLiveFragment.class, null);
        // The building count label reads 3, and the list below is laid out up to row 2.
        waitFor(() -> "3".equals(text(live, R.id.tvHouseNum)));
        View first = row(live, R.id.recyclerView, 0);
        assertEquals("滨江花园", text(first, R.id.buildingProjectName));
        // Row 2's camera button is gone, while row 0's is clicked next.
        assertEquals(View.GONE, row(live, R.id.recyclerView, 2).findViewById(R.id.btnLookCamera).getVisibility());
        first.findViewById(R.id.btnLookCamera).performClick();

        CommonActivity building = next(CaseLiveBuildingDetailFragment.class);
        waitFor(() -> "182".equals(text(building, R.id.tvVisitTotalNum)));
        // Opening row 0's building sends its id, 188, to the detail request.
        assertEquals(188, (int) server.last("plan/live/getcourtcaselivebuildingdetail").getInteger("buildingProjectId"));
        assertEquals(View.VISIBLE, row(building, R.id.recyclerView, 2).findViewById(R.id.tv_camera_msg).getVisibility());
        // btnYJData opens the team data screen; the building screen stays open behind it and is
        // used again below.
        building.findViewById(R.id.btnYJData).performClick();

        CommonActivity team = next(DataDetailFragment.class);
        waitFor(() -> ((RecyclerView) team.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 4);
        // The first column is sorted descending already: a tap turns it ascending.
        team.findViewById(R.id.rl_one).performClick();
        waitFor(() -> "ASC".equals(server.last("plan/live/getcourtcaselivedatalist").getString("order")));
        // sort 1 is sent together with the ascending order for the first column.
        assertEquals(1, (int) server.last("plan/live/getcourtcaselivedatalist").getInteger("sort"));

        // The building screen is still alive, so its row 0 can start the camera screen after the
        // team screen has been used.
        row(building, R.id.recyclerView, 0).findViewById(R.id.btnCaseLive).performClick();
        CommonActivity camera = next(CaseLiveCameraFragment.class);
        waitFor(() -> server.last("plan/live/getcameralivepath") != null);
        // The camera screen first asks for the play path of the first camera, c1.
        assertEquals("c1", server.last("plan/live/getcameralivepath").getString("cameraId"));
        assertEquals("售楼处大厅", text(camera, R.id.tv_cameraName));
        // The first camera plays before the next is tapped, so its late play events can't hide the next one's error.
        waitFor(() -> camera.findViewById(R.id.video_view).isShown());
        // An offline camera shows why it can't play.
        row(camera, R.id.recyclerView, 2).performClick();
        waitFor(() -> FcScreens.shows(camera, "摄像头离线，请检查设备"));
    }
}
