package com.renlalio.app.friendscloud.app;

import static com.dalreria.app.login.LoginServer.waitFor;
import static com.renlalio.app.friendscloud.app.FcScreens.next;
import static com.renlalio.app.friendscloud.app.FcScreens.row;
import static com.renlalio.app.friendscloud.app.FcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.app.login.ui.LoginActivity;
import com.dalreria.app.login.utils.LoadMainActivity;
import com.dalreria.comm.library.entitys.UserManager;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.ui.activity.MainActivity;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.BuildingSelectedFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ChannelMessageFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CustomerFileFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilingManagementFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.MemuManageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The role's main screen (J1): dashboard, menu tiles and drawer; and choosing the project (J2). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private LoginServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = FcScreens.server();
        UserManager.getInstance().getUserInfo().isDeffBuildingProjectId = "1";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private MainActivity home() {
        LoadMainActivity.navigation(app, 2, () -> fail("no route"));
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, route).setup().get();
        waitFor(() -> "滨江花园".equals(text(home, R.id.tv_buildingselected)));
        return home;
    }

    @Test
    public void theDashboardShowsTheProjectTheMenuAndOpensItsScreens() {
        MainActivity home = home();
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        // The trailing site-live entry leaves the grid and shows the scan button.
        assertEquals(10, tiles.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_scan).getVisibility());
        assertEquals("3", text(row(tiles, 1), R.id.tv_num));
        assertEquals("", server.last("getappindex").getString("isMonth"));

        row(tiles, 1).performClick();
        next(FilingManagementFragment.class);
        row(tiles, 9).performClick();
        assertEquals("该楼盘暂未开通该功能，请联系管理员", ShadowToast.getTextOfLatestToast());

        row(tiles, 2).performClick();
        CommonActivity archives = next(MemuManageFragment.class);
        RecyclerView menu = ((EmptyLayout) archives.findViewById(R.id.emptylayout)).getListView();
        assertEquals("全部客档", text(row(menu, 0), R.id.tv_menuName));
        row(menu, 0).performClick();
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerFileFragment.class.getName(), all.getStringExtra(CommonActivity.FRAGMENT_NAME));

        home.findViewById(R.id.image_menu).performClick();
        assertEquals("李文静", text(home, R.id.tvName));
        home.findViewById(R.id.stv_channelmessage).performClick();
        next(ChannelMessageFragment.class);
    }

    @Test
    public void anotherProjectChosenFromTheDashboardReloadsIt() {
        MainActivity home = home();
        home.findViewById(R.id.tv_buildingselected).performClick();
        CommonActivity projects = next(BuildingSelectedFragment.class);
        RecyclerView list = ((EmptyLayout) projects.findViewById(R.id.emptylayout)).getListView();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        projects.findViewById(R.id.text_sure).performClick();
        waitFor(() -> server.last("changedeffbuildingv4") != null);
        assertEquals(189, (int) server.last("changedeffbuildingv4").getInteger("buildingProjectId"));
        waitFor(() -> server.all("getpowermenu").size() == 2);
        waitFor(projects::isFinishing);
    }

    @Test
    public void withoutADefaultProjectTheChoiceComesFirstAndBackLogsOut() {
        UserManager.getInstance().saveToken("tok-service01", 2, true, "0");
        LoadMainActivity.navigation(app, 2, () -> fail("no route"));
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CommonActivity projects = next(BuildingSelectedFragment.class);
        assertEquals(null, server.last("wxconfig"));
        projects.onBackPressed();
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
