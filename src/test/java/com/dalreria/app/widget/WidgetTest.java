/*
 * Robolectric tests for the app's custom widgets, each hosted in a plain Activity under a plain
 * Application so no app start-up code runs. They cover the prompt dialog's one- and two-button
 * forms and callbacks, the password field's show and hide button, the clear button's visibility
 * and effect, and a radio group whose options sit inside nested layouts. tapEnd fakes a touch on a
 * field's right-end button by first giving the view a fixed size.
 */
package com.dalreria.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetTest {

    /**
     * A fresh activity is set up before each test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** A tap on the right end of the field, where its button is. */
    private static void tapEnd(View view) {
        // Without a layout the view would be zero wide; at 400 pixels wide, x 395 lands inside the
        // right-end button area.
        view.layout(0, 0, 400, 80);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP event is sent, with metaState 0; the fields act on the lifted touch.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395, 40, 0));
    }

    @Test
    public void promptDialogShowsItsTextsAndEachButtonClosesItAndCallsBack() {
        List<String> calls = new ArrayList<>();
        PopoutPromptDialog.OnClickBtn buttons = new PopoutPromptDialog.OnClickBtn() {
            @Override
            public void leftBtn() {
                calls.add("left");
            }

            @Override
            public void rightBtn() {
                calls.add("right");
            }
        };
        // The two-button form: its cancel view calls leftBtn and its confirm view calls rightBtn,
        // and either one closes the dialog.
        PopoutPromptDialog.show(activity, "提示", "确定退出登录？", "取消", "确定", buttons);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", ((TextView) dialog.findViewById(R.id.tv_toast)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The one-button form has no cancel view, so tv_cancel is not found.
        PopoutPromptDialog.show(activity, "提示", "已退出", "知道了", buttons);
        dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog.findViewById(R.id.tv_cancel));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // The order shows cancel called leftBtn first and the single confirm called rightBtn
        // after.
        assertEquals(List.of("left", "right"), calls);
    }

    @Test
    public void passwordButtonShowsAndHides() {
        PasswordEditText password = new PasswordEditText(activity, Robolectric.buildAttributeSet().build());
        password.setText("secret");
        // Masking with TYPE_MASK_VARIATION compares only the variation bits, ignoring the class
        // bits also set in the input type.
        int variation = InputType.TYPE_MASK_VARIATION;
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & variation);
        tapEnd(password);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & variation);
        tapEnd(password);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & variation);
        // Switching between hidden and visible keeps the text as it was.
        assertEquals("secret", password.getText().toString());
    }

    @Test
    public void clearButtonShowsWithTextAndFocusAndEmptiesTheField() {
        ClearEditText edit = new ClearEditText(activity, Robolectric.buildAttributeSet().build());
        // The field is attached to the activity's window so that requestFocus can give it focus.
        activity.setContentView(edit);
        edit.requestFocus();
        // Index 2 of getCompoundDrawables is the right-end drawable; a focused but empty field
        // shows none.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.setText("13800000000");
        assertTrue(edit.getCompoundDrawables()[2] != null);
        // The tap empties the field, and with no text the button hides again.
        tapEnd(edit);
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void nestedRadioGroupKeepsOneChecked() {
        NestedRadioGroup group = new NestedRadioGroup(activity, Robolectric.buildAttributeSet().build());
        NestedRadioLayout[] options = new NestedRadioLayout[3];
        // Builds two rows: the first holds options 0 and 1, the second only option 2, since i
        // stops at 3. The options are not direct children of the group, so the group must find
        // them through the rows.
        for (int row = 0, i = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(activity);
            group.addView(line);
            for (int col = 0; col < 2 && i < 3; col++, i++) {
                options[i] = new NestedRadioLayout(activity, Robolectric.buildAttributeSet().build());
                // Ids 100 to 102 are what the change listener reports.
                options[i].setId(100 + i);
                options[i].addView(new RadioButton(activity));
                line.addView(options[i]);
            }
        }
        List<Integer> checkedIds = new ArrayList<>();
        group.setOnCheckedChangeListener((g, checkedId) -> checkedIds.add(checkedId));
        options[0].performClick();
        options[2].performClick();
        assertFalse(options[0].isChecked());
        assertFalse(((RadioButton) options[0].getChildAt(0)).isChecked());
        assertTrue(((RadioButton) options[2].getChildAt(0)).isChecked());
        group.clearCheck();
        assertFalse(options[2].isChecked());
        // Checking option 2 unchecks option 0 and its inner RadioButton without a separate
        // callback; clearCheck then reports View.NO_ID.
        assertEquals(List.of(100, 102, View.NO_ID), checkedIds);
    }
}
