/*
 * Puts the page's own title into the title bar when no fixed title has been configured. Each title
 * received cancels any update still pending and starts a 500 ms timer on the main thread, so only
 * the last title in a burst is shown.
 */
package app.ui.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class TitleChromeClient extends WebChromeClient {

    public final WebContainerView container;

    public TitleChromeClient(WebContainerView container) {
        this.container = container;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (container.titleParams == null
                || TextUtils.isEmpty(container.titleParams.getTitle())) {
            // This clears every subscription in the container's shared set, not only earlier
            // timers from this client.
            container.disposables.clear();
            container.disposables.add(Observable
                    .timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(e -> updateTitle(view, e))
            );
        }
    }

    private void updateTitle(WebView view, Long aLong) {
        // This reads the WebView's current title when the timer fires, so the title passed to
        // onReceivedTitle is not used.
        container.titleBar.setTitle(view.getTitle());
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A blank 1×1 bitmap replaces the WebView's default video poster.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
