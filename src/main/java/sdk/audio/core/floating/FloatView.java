/*
 * Puts PageAudioContainer in a window over other apps. The constructor inflates the container and
 * sends its float-view click to onFloatClick, show adds the window once and makes it visible on
 * each call, and disposable ends the container's battery subscription.
 */
package sdk.audio.core.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.teldeto.audiolib.view.PageAudioContainer;
import com.zalrevio.teldeto.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * The recording service's floating button: the record subject's head in a small window over
 * other apps (PageAudioContainer's float view, with its battery display while the badge is
 * connected). A click runs onFloatClick.
 */
public class FloatView {
    public final WindowManager windowManager;
    public final PageAudioContainer container;
    public View mInflate;
    public Disposable disposable;
    public Runnable onFloatClick;

    public FloatView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        container = (PageAudioContainer) LayoutInflater.from(context).inflate(R.layout.ykxj_page_container, null);
        // The listener reads onFloatClick at click time, so it can be set or changed after
        // construction; while it is null a click is ignored.
        container.setOnFloatViewClickListener(v -> {
            if (onFloatClick != null) {
                onFloatClick.run();
            }
        });
    }

    public void setRecordParams(String recordParams) {
        container.setRecordParams(recordParams);
    }

    public void show() {
        // The window is added only on the first show, which mInflate records; later calls only
        // make it visible again.
        if (mInflate == null) {
            // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; FLAG_NOT_FOCUSABLE
            // lets keys and input reach the app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager.addView(container, params);
            mInflate = container;
        }
        mInflate.setVisibility(View.VISIBLE);
        container.setFloatViewVisible(true);
        // Disposing this stops the container's battery subscription if one is set; each show
        // replaces the previous disposable.
        disposable = Disposables.fromAction(() -> {
            if (container.batteryDisposable != null) {
                container.batteryDisposable.dispose();
            }
        });
    }
}
