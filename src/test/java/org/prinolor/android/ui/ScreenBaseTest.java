/*
 * Exercises the shared screen base under Robolectric. TurnFragmentUtil.startFragment records an
 * intent that is replayed into CommonActivity, which hosts the named fragment. The tests then push
 * and pop fragment screens, drive back presses, follow RxActivityTool's activity stack and
 * round-trip values through PreferenceUtils. top() idles the main looper before reading the
 * fragment manager, because fragment transactions commit there.
 */
package org.prinolor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.dalreria.comm.library.entitys.CommUserInfo;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.ui.BaseMFragment;
import com.dalreria.comm.library.utils.TurnFragmentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxActivityTool;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The fragment host, navigation between fragment screens, the activity stack and stored preferences. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

    /** A view model of a screen. */
    public static class PageModel extends BaseViewModel<BaseRepository> {
        public PageModel(Application application) {
            super(application);
        }
    }

    /** A fragment screen with a view model. */
    public static class PageFragment extends BaseMFragment<PageModel> {
    }

    /** The screen started over it. */
    public static class NextFragment extends BaseFragment {
        /**
         * Lets a test choose whether the fragment consumes back: true keeps it on top, false lets
         * the host pop it.
         */
        boolean handlesBack;

        @Override
        public boolean onBackPressedSupport() {
            return handlesBack;
        }
    }

    /**
     * The intent is taken from the shadow application's started-activity queue and built through
     * setup, so the activity sees exactly the extras startFragment put in.
     */
    private CommonActivity open(Class<?> fragment, Bundle extras) {
        TurnFragmentUtil.startFragment(RuntimeEnvironment.getApplication(), fragment, extras);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns the last non-hidden fragment in the manager's list, which is the one shown while
     * lower screens are hidden; it is null if every fragment is hidden or none was added.
     */
    private Fragment top(CommonActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                top = f;
            }
        }
        return top;
    }

    @Test
    public void commonActivityOpensTheNamedFragmentWithTheExtrasAsArguments() {
        Bundle extras = new Bundle();
        extras.putString("title", "Orders");
        CommonActivity activity = open(PageFragment.class, extras);

        PageFragment page = (PageFragment) top(activity);
        assertEquals("Orders", page.getAString("title"));
        // A missing argument reads as an empty string, not null.
        assertEquals("", page.getAString("none"));
        // The base created a view model of the fragment's type parameter without the test
        // supplying one.
        assertTrue(page.mViewModel instanceof PageModel);
        // Creating the activity made it the current one on RxActivityTool's stack.
        assertSame(activity, RxActivityTool.currentActivity());
    }

    @Test
    public void startedFragmentHidesTheFirstAndBackOrFinishReturnsToIt() {
        CommonActivity activity = open(PageFragment.class, null);
        PageFragment page = (PageFragment) top(activity);
        NextFragment next = new NextFragment();
        // Starting a fragment hides the current one instead of removing it, so it stays in the
        // manager and comes back on pop.
        page.startFragment(next, null);
        assertSame(next, top(activity));
        assertTrue(page.isHidden());

        next.handlesBack = true;
        // Back goes to the top fragment first; while it returns true, nothing is popped.
        activity.onBackPressed();
        assertSame(next, top(activity));
        next.handlesBack = false;
        activity.onBackPressed();
        assertSame(page, top(activity));
        // Popping back to the first screen does not finish the activity; only finishing that last
        // screen does, as checked below.
        assertFalse(activity.isFinishing());

        page.startFragment(new NextFragment(), null);
        ((NextFragment) top(activity)).finishFramager();
        assertSame(page, top(activity));
        page.finishFramager();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityStackFollowsTheLiveActivities() {
        CommonActivity first = open(PageFragment.class, null);
        // Each open builds a separate CommonActivity, and the later one becomes the current one on
        // the stack.
        CommonActivity second = open(NextFragment.class, null);
        assertSame(second, RxActivityTool.currentActivity());
        assertTrue(RxActivityTool.findActivity(CommonActivity.class));

        // finishAllActivity finishes every activity on the stack, not only the current one.
        RxActivityTool.finishAllActivity();
        assertTrue(first.isFinishing() && second.isFinishing());
    }

    @Test
    public void preferencesKeepValuesAndObjectsByClass() {
        // Objects are stored per class, so a class that was never stored reads back null.
        assertNull(PreferenceUtils.getObject(CommUserInfo.class));
        CommUserInfo user = new CommUserInfo();
        user.token = "tok";
        user.character = 2;
        PreferenceUtils.setObject(user);
        PreferenceUtils.setValue("count", 3);

        CommUserInfo read = PreferenceUtils.getObject(CommUserInfo.class);
        assertEquals("tok", read.token);
        assertEquals(2, read.character);
        assertEquals(Integer.valueOf(3), PreferenceUtils.getValue("count", 0));
        PreferenceUtils.remove("count");
        // After remove, the given default comes back.
        assertEquals(Integer.valueOf(0), PreferenceUtils.getValue("count", 0));
    }
}
