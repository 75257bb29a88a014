/*
 * Robolectric tests of role 2's task distribution. One test opens the year-grouped task list and a
 * task's done counts, and the other fills in a new task and sends it. Both host TaskDisFragment,
 * wait on server answers with waitFor and check the views and the recorded request parameters.
 */
package com.renlalio.app.friendscloud.app;

import static com.dalreria.app.login.LoginServer.waitFor;
import static com.renlalio.app.friendscloud.app.FcScreens.row;
import static com.renlalio.app.friendscloud.app.FcScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.app.login.LoginServer;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.AddTaskFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.TaskDetailsFragment;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.TaskDisFragment;
import com.renlalio.app.friendscloud.app.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinolor.android.ui.CommonActivity;
import org.robolectric.RobolectricTestRunner;

/** Role 2's task distribution on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest extends FcScreens {
    @Test
    public void tasksListByYearAndATaskShowsWhoIsDone() {
        CommonActivity screen = LoginServer.host(TaskDisFragment.class, null);
        RecyclerView list = ((EmptyLayout) screen.findViewById(R.id.emptyLayout)).getListView();
        // Three adapter items: a year header at position 0 followed by tasks; a task's clickable
        // part is its llSubItem view, not the whole row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2026", text(row(list, 0), R.id.tvYearTime));
        View task = row(list, 1).findViewById(R.id.llSubItem);
        assertEquals("周末暖场活动邀约", text(task, R.id.tvDes));
        task.performClick();
        CommonActivity detail = FcScreens.next(TaskDetailsFragment.class);
        // The done and not-done counts come from the detail answer, two and one.
        waitFor(() -> "2".equals(text(detail, R.id.tvDoneNum)));
        assertEquals("1", text(detail, R.id.tvNotDoneNum));
    }

    @Test
    public void aNewTaskGoesToEveryChosenReceiver() {
        CommonActivity tasks = LoginServer.host(TaskDisFragment.class, null);
        LoginServer.text(tasks.getWindow().getDecorView(), "新增").performClick();
        CommonActivity screen = FcScreens.next(AddTaskFragment.class);
        // The member list is loaded before confirming; the three operator ids checked below are
        // the receivers taken from it.
        waitFor(() -> server.last("task/gettaskmemberinfo") != null);
        ((EditText) screen.findViewById(R.id.etTaskTitle)).setText("周末暖场活动邀约");
        ((EditText) screen.findViewById(R.id.tvMaterialDoc)).setText("每人邀约不少于5组客户");
        screen.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> server.last("task/savetaskdistribution") != null);
        // Receiver ids are joined with commas and no spaces.
        assertEquals("301,302,303", server.last("task/savetaskdistribution").getString("operatorIds"));
        waitFor(screen::isFinishing);
    }
}
