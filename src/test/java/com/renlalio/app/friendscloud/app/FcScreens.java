package com.renlalio.app.friendscloud.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.login.LoginServer;
import com.dalreria.comm.library.entitys.UserManager;

import org.junit.After;
import org.junit.Before;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens friendscloud screens as the app does and reads what they show; each test runs on the app's server as role 2.
 */
public abstract class FcScreens {
    protected LoginServer server;

    @Before
    public void startServer() throws Exception {
        server = server();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The app's server (data files of stubs/backend) for a role-2 user. */
    public static LoginServer server() throws Exception {
        LoginServer server = new LoginServer().start();
        UserManager.getInstance().getUserInfo().character = 2;
        return server;
    }

    /** The screen the app started last, checked to be fragment, opened in its host. */
    public static CommonActivity next(Class<?> fragment) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(fragment.getName(), intent.getStringExtra(CommonActivity.FRAGMENT_NAME));
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /** Tab index of the tab bar id in screen. */
    public static View tab(Activity screen, int tabBarId, int index) {
        return ((ViewGroup) ((ViewGroup) screen.findViewById(tabBarId)).getChildAt(0)).getChildAt(index);
    }

    /** Row position of the list id in screen, laid out. */
    public static View row(Activity screen, int listId, int position) {
        return row((RecyclerView) screen.findViewById(listId), position);
    }

    /** Row position of list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a shown text view of screen reads text. */
    public static boolean shows(Activity screen, String text) {
        return LoginServer.text(screen.getWindow().getDecorView(), text) != null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
