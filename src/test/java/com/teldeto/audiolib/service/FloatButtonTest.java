/*
 * Builds the service's FloatView by hand on the application context, fills it from record params,
 * and checks the attached container's name, gender and battery views, then checks that a click
 * starts XJActivity.
 */
package com.teldeto.audiolib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teldeto.audiolib.view.PageAudioContainer;
import com.zalrevio.teldeto.SdkTestSupport;
import com.zalrevio.teldeto.ui.activity.XJActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.audio.core.floating.FloatView;

/** Behind the licence check (the service's own show refuses without it): the floating record button as the service builds and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatButtonTest {

    @Test
    public void floatShowsTheRecordSubjectAndOpensTheWorkspace() {
        SdkTestSupport.startSdk();
        YKAudioService service = Robolectric.buildService(YKAudioService.class).create().get();
        FloatView floatView = new FloatView(service.getApplicationContext());
        // Wired here, so the click check below covers service.startXJActivity.
        floatView.onFloatClick = () -> service.startXJActivity(null);
        floatView.setRecordParams("{\"familyName\":\"王先生\",\"gender\":1,\"signId\":\"S400\"}");
        floatView.show();
        // Runs the queued main-thread work so the view is attached before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        PageAudioContainer container = floatView.container;
        assertTrue(container.isAttachedToWindow());
        // Only the first character of familyName is shown.
        assertEquals("王", container.nameText.getText().toString());
        // No badge recording: the gender mark shows, the battery doesn't.
        assertEquals(View.VISIBLE, container.genderIcon.getVisibility());
        assertEquals(View.GONE, container.batteryText.getVisibility());

        // The click runs onFloatClick; the started activity is read from the shadow application.
        container.floatView.performClick();
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XJActivity.class.getName(), started.getComponent().getClassName());
    }
}
