/*
 * Chrome client that feeds load progress to the container's progress bar and, unless a fixed title
 * is configured, copies the page title into the title bar.
 */
package app.ui.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalrevio.ykxjlib.bean.TitleParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class TitleWebChromeClient extends WebChromeClient {

    public final WebContainerView container;

    public TitleWebChromeClient(WebContainerView container) {
        this.container = container;
    }


    @Override
    public Bitmap getDefaultVideoPoster() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    private void updateTitle(WebView webView, Long aLong) {
        container.titleBar.setTitle(webView.getTitle());
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // Progress arrives as 0 to 100, the range ProgressBarView's onDraw divides by;
        // postInvalidate asks for a redraw.
        container.progressBar.progress = i;
        container.progressBar.postInvalidate();
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        // only follow the page title when no fixed title is configured
        TitleParams titleParams = container.titleParams;
        if (titleParams == null || TextUtils.isEmpty(titleParams.getTitle())) {
            // Clearing first cancels any pending update, so titles arriving within 500 ms collapse
            // into one update that reads webView.getTitle() when the timer fires. This also
            // disposes anything else in the container's shared composite.
            container.disposables.clear();
            container.disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> updateTitle(webView, aLong)));
        }
    }

}
