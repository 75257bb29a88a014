/*
 * Robolectric tests for CommonRecyclerAdapter paging and state views inside an EmptyLayout, which
 * holds the pull-to-refresh view and the state views as children. The adapter is built with
 * refresh, load-more and retry callbacks; each records its name joined to the page index at the
 * moment it runs. pull fires a refresh or load-more on the pull view and lets the main looper run
 * so the callback fires, and shown returns whichever child is visible.
 */
package com.dalreria.app.widget.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolor.app.lib.refreshlayout.EmptyLayout;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.prinolor.app.lib.update.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonRecyclerAdapterTest {

    private EmptyLayout layout;
    private CommonRecyclerAdapter<String> adapter;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        layout = new EmptyLayout(activity);
        // A fixed 400 by 800 size gives the pull view room to refresh and load more.
        activity.setContentView(layout, new ViewGroup.LayoutParams(400, 800));
        adapter = new CommonRecyclerAdapter<String>(android.R.layout.simple_list_item_1, layout,
                () -> call("refresh"), () -> call("more"), () -> call("retry")) {
            @Override
            protected void convert(ViewRecyclerHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
    }

    /**
     * Returns Unit because the adapter's callbacks are Kotlin function types.
     */
    private Unit call(String name) {
        calls.add(name + adapter.getPageIndex());
        return Unit.INSTANCE;
    }

    private void pull(boolean loadMore) {
        // The first idle lets any earlier refresh or load finish before the next one is started;
        // the second lets the new one reach its callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (loadMore) {
            layout.getPullToRefreshView().autoLoadMore();
        } else {
            layout.getPullToRefreshView().autoRefresh();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns the first visible child, or null if none is visible, which shownText would then
     * dereference.
     */
    private View shown() {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }

    private String shownText() {
        // Reads the message view of the visible state view.
        return ((TextView) shown().findViewById(R.id.base_state_msg)).getText().toString();
    }

    @Test
    public void pagesReplaceAppendAndRollBackOnAnEmptyPage() {
        adapter.showLoading();
        adapter.setData(List.of("a", "b"));
        // Data arriving after showLoading switches the visible child to the list.
        assertEquals(layout.getPullToRefreshView(), shown());
        // The page index is already 2 when the load-more callback runs, so it records "more2".
        pull(true);
        adapter.setData(List.of("c"));
        assertEquals(List.of("a", "b", "c"), adapter.getData());
        pull(true);
        // An empty page during a load-more keeps the three items and rolls the index back from 3
        // to 2.
        adapter.setData(Collections.emptyList());
        assertEquals(3, adapter.getData().size());
        assertEquals(2, adapter.getPageIndex());
        // A refresh resets the index to 1, records "refresh1", and its data replaces the list.
        pull(false);
        adapter.setData(List.of("x"));
        assertEquals(List.of("x"), adapter.getData());
        assertEquals(List.of("more2", "more3", "refresh1"), calls);
    }

    @Test
    public void emptyAndErrorStatesAndRetry() {
        // An empty list with a message shows the empty view carrying that message.
        adapter.setData(Collections.emptyList(), "无审核信息");
        assertEquals("无审核信息", shownText());
        adapter.setError("服务器错误");
        assertEquals("服务器错误", shownText());
        // Tapping the error view runs the retry callback at page 1.
        shown().performClick();
        assertEquals(List.of("retry1"), calls);
        adapter.setData(List.of("a"));
        pull(true);
        // An error during a load-more is shown as a toast while the list stays visible and the
        // index rolls back to 1.
        adapter.setError("超时");
        assertEquals("超时", ShadowToast.getTextOfLatestToast());
        assertEquals(layout.getPullToRefreshView(), shown());
        assertEquals(1, adapter.getPageIndex());
    }
}
