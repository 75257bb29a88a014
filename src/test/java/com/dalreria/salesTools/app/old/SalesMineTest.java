/*
 * Hosts MineFragment in CommonActivity as the manager with mineType 1 and checks where its menu
 * rows, its avatar and its trade pages lead. setUp starts the backend, loads the merchant and
 * waits until the 交易订单 row is drawn, so each test begins on a filled menu. row() climbs one level
 * from a label to its clickable item, and started() idles for 5 s before it pops the next started
 * intent. The Config qualifiers fix a 360 by 1000 dp screen for every test.
 */
package com.dalreria.salesTools.app.old;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.common.IConstant;
import com.dalreria.salesTools.app.old.mvvm.mode.MainModel;
import com.dalreria.salesTools.app.old.ui.fragments.MineFragment;
import com.dalreria.salesTools.app.old.ui.fragments.MyAchievementsFragment;
import com.dalreria.salesTools.app.old.ui.fragments.sell.DistributionHistoryFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinolor.app.lib.web.ui.WebXFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The manager's Mine page (menu, avatar, online-trade pages) as the host shows it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SalesMineTest {
    /**
     * Created afresh in setUp and stopped in tearDown.
     */
    private SalesBackend backend;
    /**
     * The screen hosting Mine, which setUp builds for each test.
     */
    private CommonActivity mine;

    @Before
    public void setUp() throws Exception {
        backend = SalesBackend.start("tok-manager01");
        new MainModel(RuntimeEnvironment.getApplication()).initSystemparams();
        waitFor(() -> IConstant.getInstance().getMerchantBean().operatorId != 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_NAME, MineFragment.class.getName()).putExtra("mineType", 1);
        mine = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // The menu is filled asynchronously, and the row appearing is the sign that it has loaded.
        waitFor(() -> row("交易订单") != null);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The menu row (the item view the click is set on) showing text. */
    private View row(String text) {
        // Returns null while the label is missing, which lets setUp poll it, and otherwise the
        // label's direct parent.
        View label = SalesMainTest.byText(mine.getWindow().getDecorView(), text);
        return label == null ? null : (View) label.getParent();
    }

    private static Intent started() {
        // Always idles for the full 5 s, and returns null when no activity was started.
        waitFor(() -> false);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void menuRowsOpenTheirScreensWebPagesOrTellTheyAreClosed() {
        // The name and building come from the merchant that setUp loaded.
        assertEquals("王建国", ((android.widget.TextView) mine.findViewById(R.id.tvName)).getText().toString());
        assertEquals("滨江花园", ((android.widget.TextView) mine.findViewById(R.id.tvBuilding)).getText().toString());

        row("分配记录").performClick();
        // Each row click is followed by one started() call, so the queue holds only that row's
        // intent.
        assertEquals(DistributionHistoryFragment.class.getName(), started().getStringExtra(CommonActivity.FRAGMENT_NAME));
        row("团队业绩").performClick();
        Intent achievements = started();
        assertEquals(MyAchievementsFragment.class.getName(), achievements.getStringExtra(CommonActivity.FRAGMENT_NAME));
        // Team achievements open the same achievements screen with type "consultant".
        assertEquals("consultant", achievements.getStringExtra("type"));

        row("数据中心").performClick();
        // The data-centre row opens a web page whose address is built on backend.base.
        assertEquals(backend.base + "files/poly-data.html", started().getStringExtra(WebXFragment.HTTP_URL));

        row("使用指南").performClick();
        // A row for a feature that is not open only shows a toast.
        assertEquals("该功能暂未开通", ShadowToast.getTextOfLatestToast());
        // started() returns null here, which proves that no screen was opened.
        assertNull(started());
    }

    @Test
    public void tradePagesAskTheServerForTheirAddress() throws Exception {
        // This row first asks the server for the page address and opens the web screen only with
        // its answer.
        row("交易订单").performClick();
        Intent page = started();
        assertEquals("tradeOrder", backend.lastParams("platform/getyunkepath").get("menuKey"));
        assertEquals(backend.base + "files/trade-check.html", page.getStringExtra(WebXFragment.HTTP_URL));
    }

    @Test
    public void aPickedAvatarIsUploadedAndBecomesTheMerchantsHead() throws Exception {
        // Writes a four-byte file into the cache directory so the picked path names a real file to
        // upload.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        mine.findViewById(R.id.ivHeadImg).performClick();
        // Taken without waiting, because the picker is started directly by the click.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(new LocalMedia(picked.getPath(), "image/png"));
        // Hands the picker's result back under "picture.result" with one LocalMedia that points at
        // the file.
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picture.result", result));
        // The upload and the save of the address are asynchronous, and this toast marks the end of
        // both.
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String head = IConstant.getInstance().getMerchantBean().headUrl;
        // The uploaded file's address is served from backend.base plus files/.
        assertTrue(head, head.startsWith(backend.base + "files/"));
        // The same address is what the saveheadurl request sent as url.
        assertEquals(head, backend.lastParams("platform/saveheadurl").get("url"));
    }
}
