/*
 * WebView client that sends tel: links to the container's listener instead of loading them, and
 * shows the container's progress bar from page start to page finish.
 */
package app.ui.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TelWebViewClient extends WebViewClient {

    public final WebContainerView container;

    public TelWebViewClient(WebContainerView container) {
        this.container = container;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            if (container.telListener != null) {
                container.telListener.onTel(url);
            }
            // Returning true stops the WebView from loading the tel: URL even when no listener is
            // set; the tap is then dropped.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        container.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        container.progressBar.setVisibility(View.GONE);
    }
}
