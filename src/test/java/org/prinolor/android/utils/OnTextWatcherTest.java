/*
 * Checks OnTextWatcher's gating of a button on several EditTexts, and ForPxTp's dp and sp
 * conversions, under Robolectric.
 */
package org.prinolor.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnTextWatcherTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buttonIsEnabledOnlyWhileAllFieldsHoldText() {
        Button button = new Button(context);
        EditText name = new EditText(context);
        EditText password = new EditText(context);
        name.setText("agent");
        // One field is already filled when the listener is registered, yet the button is disabled
        // at once, so the state is set at registration, not only on the next change.
        OnTextWatcher.addTextChangedListener(button, name, password);
        assertFalse(button.isEnabled());
        password.setText("secret");
        assertTrue(button.isEnabled());
        name.setText("");
        assertFalse(button.isEnabled());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAndSpScaleWithTheDisplayDensity() {
        assertEquals(20, ForPxTp.dip2px(context, 10f));
        assertEquals(3, ForPxTp.dp2px(context, 1.5f));
        assertEquals(32, ForPxTp.sp2px(context, 16f));
    }
}
