package com.dalreria.salesTools.app.old.ui.fragments.sell;

import static com.dalreria.salesTools.app.old.SalesBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.SalesBackend;

import org.junit.After;
import org.junit.Before;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Hosts the manager's screens as the app does (CommonActivity) and reads what they show, signed in as manager01. */
public abstract class ManagerScreens {
    protected SalesBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = SalesBackend.start("tok-manager01");
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    static void toastIs(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void click(Activity screen, String text) {
        View view = withText(screen, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the asker's 筛选, picks option in the time filter that it opens, and hands the choice back as the app does. */
    static void filterByTime(Activity asker, String option) {
        click(asker, "筛选");
        Intent asked = shadowOf(asker).getNextStartedActivityForResult().intent;
        CommonActivity filter = Robolectric.buildActivity(CommonActivity.class, asked).setup().get();
        click(filter, option);
        filter.findViewById(R.id.btn_determine).performClick();
        shadowOf(asker).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    static CommonActivity open(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_NAME, fragment.getName());
        if (args != null) {
            intent.putExtras(args);
        }
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /** Lays the window out again, so lists bind the rows that arrived. */
    static View root(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    /** The texts of the shown text views, in layout order. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(root(activity), out);
        return out;
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    /** The shown view that has this text, or null. */
    static View withText(Activity activity, String text) {
        return find(root(activity), text);
    }

    /** The screen (fragment class name) of the next activity the app started, or null. */
    static String nextScreen() {
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(CommonActivity.FRAGMENT_NAME);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static View find(View view, String text) {
        return LoginServer.text(view, text);
    }
}
