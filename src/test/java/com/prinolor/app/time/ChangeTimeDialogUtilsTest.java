/*
 * Opens ChangeTimeDialogUtils on an AppCompatActivity with a given value, presses commit, and
 * returns what changeedData received followed by whether the dialog is still showing. The dialog
 * is expected to close only when the receiver calls hide itself, both with a time part and with a
 * date only.
 */
package com.prinolor.app.time;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.prinolor.app.lib.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeTimeDialogUtilsTest {

    private List<String> pick(boolean withTime, String shown, boolean accept) {
        List<String> picked = new ArrayList<>();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme goes on the activity before setup creates it, because the dialog's AppCompat
        // views need an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = controller.setup().get();
        ChangeTimeDialogUtils dialog = new ChangeTimeDialogUtils(activity, withTime) {
            @Override
            public void changeedData(String date) {
                picked.add(date);
                if (accept) {
                    hide();
                }
            }
        };
        dialog.showDialog(shown);
        // The latest dialog Robolectric saw shown, which is the one showDialog just opened.
        Dialog shownDialog = ShadowDialog.getLatestDialog();
        shownDialog.findViewById(R.id.btn_commit).performClick();
        // Appended after the pick, so the result reads [picked value, "true" or "false" for
        // showing].
        picked.add(String.valueOf(shownDialog.isShowing()));
        return picked;
    }

    @Test
    public void confirmHandsOverThePickedValueAndOnlyTheReceiverCloses() {
        assertEquals(List.of("2024-02-29 08:05", "false"), pick(true, "2024-02-29 08:05", true));
        // a refused date leaves the dialog open for another pick
        assertEquals(List.of("1965-12-31", "true"), pick(false, "1965-12-31", false));
    }
}
