/*
 * Robolectric tests of the role-2 main activity and of choosing its project. setUp gives the user
 * a default project and marks the app as normally started. home() then builds MainActivity and
 * waits for the project name from the index answer before any assertion. home() also checks that
 * the generated route table maps role 2's path to MainActivity, so a routing change fails there
 * first. Tile taps go through tap, which advances the main looper so consecutive taps are not
 * dropped by the fast-click guard. Other tests reach the project choice by clicking the name or by
 * starting without a default project, and one replaces the index answer to check hidden figures.
 */
package com.renlalio.app.friendscloud.app;

import static com.dalreria.app.login.LoginServer.waitFor;
import static com.renlalio.app.friendscloud.app.FcScreens.next;
import static com.renlalio.app.friendscloud.app.FcScreens.row;
import static com.renlalio.app.friendscloud.app.FcScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalreria.app.login.emum.RoreType;
import com.dalreria.comm.library.appstatus.AppStatusManager;
import com.dalreria.comm.library.entitys.UserManager;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.ui.activity.MainActivity;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.BuildingSelectedFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.ChannelMessageFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CustomerFileFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilingManagementFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.MemuManageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The role's main screen: dashboard, menu tiles and drawer; and choosing the project. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends FcScreens {
    /**
     * The application Robolectric provides; its shadow records the activities started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // With a default project id set, MainActivity loads the dashboard; the test that calls
        // saveToken first instead expects the project choice screen.
        UserManager.getInstance().getUserInfo().isDeffBuildingProjectId = "1";
        // The splash screen marks the process as started normally.
        AppStatusManager.getInstance().setAppStatus(2);
    }

    private MainActivity home() throws Exception {
        Map<String, RouteMeta> routes = new HashMap<>();
        ((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$friendscloud")
                .getDeclaredConstructor().newInstance()).loadInto(routes);
        // The route group class comes from the routing library's annotation processor and is
        // loaded by name; RoreType.getFormt(2) gives role 2's path, which must lead to
        // MainActivity.
        assertEquals(MainActivity.class, routes.get(RoreType.getFormt(2).getPath()).getDestination());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The project name comes from the index answer, so waiting for it means the dashboard
        // request has completed.
        waitFor(() -> "滨江花园".equals(text(home, R.id.tv_buildingselected)));
        return home;
    }

    /** A tap after the tiles' fast-click window. */
    private static void tap(View tile) {
        // Idling two seconds moves the looper clock past the guard window, so a tap right after
        // the previous one is still accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tile.performClick();
    }

    @Test
    public void theDashboardShowsTheProjectTheMenuAndOpensItsScreens() throws Exception {
        MainActivity home = home();
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        // The trailing site-live entry leaves the grid and shows the scan button.
        assertEquals(10, tiles.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_scan).getVisibility());
        // Tile 1, the one that opens FilingManagementFragment below, carries a count of 3 in its
        // badge.
        assertEquals("3", text(row(tiles, 1), R.id.tv_num));
        // The index request is sent with an empty isMonth parameter.
        assertEquals("", server.last("getappindex").getString("isMonth"));

        tap(row(tiles, 1));
        next(FilingManagementFragment.class);
        // Tile 9, the last in the grid, only shows a toast for this project instead of starting a
        // screen.
        tap(row(tiles, 9));
        assertEquals("该楼盘暂未开通该功能，请联系管理员", ShadowToast.getTextOfLatestToast());

        tap(row(tiles, 2));
        CommonActivity archives = next(MemuManageFragment.class);
        // This screen's EmptyLayout comes from the library's refreshlayout package, not from the
        // app widget used by the call and task tests.
        RecyclerView menu = ((EmptyLayout) archives.findViewById(R.id.emptylayout)).getListView();
        assertEquals("全部客档", text(row(menu, 0), R.id.tv_menuName));
        tap(row(menu, 0));
        // Only the started intent is checked here, so the screen is not built the way next would
        // build it.
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerFileFragment.class.getName(), all.getStringExtra(CommonActivity.FRAGMENT_NAME));

        // The menu button opens the drawer, whose header shows the user's name.
        home.findViewById(R.id.image_menu).performClick();
        assertEquals("李文静", text(home, R.id.tvName));
        home.findViewById(R.id.stv_channelmessage).performClick();
        next(ChannelMessageFragment.class);
    }

    @Test
    public void anotherProjectChosenFromTheDashboardReloadsIt() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.tv_buildingselected).performClick();
        CommonActivity projects = next(BuildingSelectedFragment.class);
        RecyclerView list = ((EmptyLayout) projects.findViewById(R.id.emptylayout)).getListView();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        // Laying the list out again after the click lets its rows redraw before the confirmation
        // is pressed; the returned row is not used.
        row(list, 1);
        projects.findViewById(R.id.text_sure).performClick();
        waitFor(() -> server.last("changedeffbuildingv4") != null);
        // Row 1 is the project with id 189, which is sent as the new default.
        assertEquals(189, (int) server.last("changedeffbuildingv4").getInteger("buildingProjectId"));
        // A second power-menu request shows that the dashboard reloaded for the new project; the
        // first request came from opening it.
        waitFor(() -> server.all("getpowermenu").size() == 2);
        waitFor(projects::isFinishing);
    }

    @Test
    public void withoutADefaultProjectTheChoiceComesFirst() {
        UserManager.getInstance().saveToken("tok-service01", 2, true, "0");
        Robolectric.buildActivity(MainActivity.class).setup();
        next(BuildingSelectedFragment.class);
        // No wxconfig request is recorded, so the dashboard's loading did not run before the
        // choice.
        assertEquals(null, server.last("wxconfig"));
    }

    @Test
    public void aProjectWithOnlyChannelFiguresKeepsTheSalesFiguresHidden() throws Exception {
        // This answer carries only project name, amounts, percent, plan figures and
        // achievementPower 2; with it the sales figures must show a dash placeholder.
        server.answer("getappindex", 200, "", "{\"buildingProjectName\":\"滨江花园\",\"subscriptionAmount\":\"3560.5\","
                + "\"contractAmount\":\"2890.0\",\"percent\":\"72.3%\",\"planMoney\":4000,\"planMoneyStr\":\"4000\",\"achievementPower\":2}");
        MainActivity home = home();
        assertEquals("——", text(home, R.id.tv_subscriptionmoney));
        assertEquals("——", text(home, R.id.centerCardSigningGoalsValue));
    }
}
