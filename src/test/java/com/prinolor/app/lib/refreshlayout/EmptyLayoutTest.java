/*
 * Exercises EmptyLayout, a container that shows one state child at a time (loading, empty, error,
 * network, or the pull-to-refresh content), inside an activity that gives it 400x800 pixels. setUp
 * records each refresh and load-more callback in a shared list, which the mode test checks for
 * order. Other tests cover the list adapter, the error and network click listener, and a
 * friendscloud variant that stretches its state view to the display height.
 */
package com.prinolor.app.lib.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolor.app.lib.update.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyLayoutTest {

    private EmptyLayout layout;
    /**
     * Holds "refresh" and "more" in the order the layout calls the listener. JUnit builds a new
     * instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        layout = new EmptyLayout(activity);
        activity.setContentView(layout, new ViewGroup.LayoutParams(400, 800));
        layout.setOnRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onRefreshLoadMore() {
                calls.add("more");
            }
        });
    }

    /**
     * Takes the first visible child as the state on screen. Returns null when every child is
     * hidden or gone.
     */
    private View shownState() {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    private String shownText() {
        // Throws if no child is visible, because shownState then returns null.
        return ((TextView) shownState().findViewById(R.id.base_state_msg)).getText().toString();
    }

    @Test
    public void statesShowOneViewAtATime() {
        layout.showLoading();
        // While loading, the content view is GONE and not merely INVISIBLE.
        assertEquals(View.GONE, layout.getPullToRefreshView().getVisibility());
        layout.showEmpty("无审核信息");
        assertEquals("无审核信息", shownText());
        layout.showEmpty();
        // Without an argument, showEmpty shows a default message, and this test pins that text.
        assertEquals("暂无数据", shownText());
        layout.showError("服务器错误");
        assertEquals("服务器错误", shownText());
        layout.showView();
        assertEquals(layout.getPullToRefreshView(), shownState());
    }

    @Test
    public void adapterRowsShowTheSharedList() {
        List<String> rows = new ArrayList<>();
        layout.setAdapter(new CommonRecyclerAdapter<String>(android.R.layout.simple_list_item_1, rows) {
            @Override
            public void convert(ViewRecyclerHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        });
        // The rows are added while the loading state is up. The assertions below expect
        // notifyDataSetChanged to bring the content back.
        layout.showLoading();
        rows.add("a");
        rows.add("b");
        layout.notifyDataSetChanged();
        // Runs the posted RecyclerView layout so the two rows are bound before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = layout.getListView();
        assertEquals(layout.getPullToRefreshView(), shownState());
        // getChildCount counts rows that are laid out, not adapter items. It relies on the
        // 800-pixel height from setUp leaving room for both rows.
        assertEquals(2, list.getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void friendscloudLayoutStretchesItsStateViewsToTheScreenBottom() {
        com.renlalio.app.friendscloud.app.widget.EmptyLayout fc =
                new com.renlalio.app.friendscloud.app.widget.EmptyLayout(layout.getContext());
        // Set before showEmpty. The test then takes the last child as the empty view and expects
        // its height to equal the display height in pixels.
        fc.isSetChildHeight = true;
        fc.showEmpty();
        View empty = fc.getChildAt(fc.getChildCount() - 1);
        assertEquals(layout.getResources().getDisplayMetrics().heightPixels, empty.getLayoutParams().height);
    }

    @Test
    public void errorClickRetries() {
        int[] clicks = {0};
        layout.setErrorClickListener(v -> clicks[0]++);
        layout.showError("x");
        shownState().performClick();
        layout.showNet();
        // The network state is expected to share the error click listener, so two clicks give a
        // count of 2.
        shownState().performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void modesChooseRefreshAndLoadMore() {
        // Mode 3 expects autoRefresh to return false and autoLoadMore true; mode 2 below reverses
        // both.
        layout.setMode(3);
        assertFalse(layout.getPullToRefreshView().autoRefresh());
        assertTrue(layout.getPullToRefreshView().autoLoadMore());
        // Two seconds of looper time let the started load-more run and call onRefreshLoadMore.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Ends the load-more before the mode changes. The final list must then hold exactly one
        // "more" followed by one "refresh".
        layout.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        layout.setMode(2);
        assertFalse(layout.getPullToRefreshView().autoLoadMore());
        assertTrue(layout.getPullToRefreshView().autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("more", "refresh"), calls);
    }
}
