/*
 * Checks how ImageLoaderManager.loadImage fills an ImageView: the loading colour while a load is
 * pending, the error colour for a null path, and the app-wide placeholder for an empty path when a
 * call passes no images of its own. The app-wide placeholder is static state, so the test sets it
 * back to 0 before it ends.
 */
package com.prinolor.app.lib.imageloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderManagerTest {

    private static final int LOADING = android.R.color.holo_orange_dark;
    private static final int FAILED = android.R.color.holo_red_dark;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper first runs any work the loader posted. The cast holds here because
     * both resources are colours, so the view shows a ColorDrawable.
     */
    private int shownColor(ImageView view) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ColorDrawable) view.getDrawable()).getColor();
    }

    @Test
    public void placeholderWhileLoadingAndErrorImageWhenThereIsNoImage() {
        ImageView loading = new ImageView(app);
        // Nothing is written at this path under the files directory, and the test expects the
        // loading colour even after the looper has idled.
        ImageLoaderManager.loadImage(app.getFilesDir() + "/missing.png", LOADING, FAILED, loading);
        assertEquals(ContextCompat.getColor(app, LOADING), shownColor(loading));

        ImageView none = new ImageView(app);
        ImageLoaderManager.loadImage(null, LOADING, FAILED, none);
        assertEquals(ContextCompat.getColor(app, FAILED), shownColor(none));

        // without images of its own a load shows the app-wide placeholder, also for an empty URL
        ImageLoaderManager.setPlaceholderImage(LOADING);
        ImageView empty = new ImageView(app);
        ImageLoaderManager.loadImage("", empty);
        assertEquals(ContextCompat.getColor(app, LOADING), shownColor(empty));
        ImageLoaderManager.setPlaceholderImage(0);
    }
}
