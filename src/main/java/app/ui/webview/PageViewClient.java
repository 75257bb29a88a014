/*
 * Drives the container's page and error state from WebView load events. Starting a page sets the
 * container's pageLoaded flag, and an error on the main frame clears it. When the page finishes,
 * the flag decides between showing the web content and showing the error tip. tel: links go to the
 * container's listener instead of being loaded.
 */
package app.ui.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageViewClient extends WebViewClient {

    public final WebContainerView container;

    public PageViewClient(WebContainerView container) {
        this.container = container;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Resetting the flag on every start lets a retry that succeeds clear an earlier failure.
        container.pageLoaded = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // True hides the progress bar, because TitleBar treats true as "gone".
        container.titleBar.setVisibilityProgressBar(true);
        if (container.pageLoaded) {
            // The error tip is only touched when the web view was hidden, so a normal reload
            // leaves it alone.
            if (container.webView.getVisibility() != View.VISIBLE) {
                container.webView.setVisibility(View.VISIBLE);
                // A load after a failed one also takes the error tip away.
                container.titleBar.setVisibilityErrorTip(true);
            }
        } else {
            // False makes the error tip visible, since setVisibilityErrorTip inverts its argument.
            container.webView.setVisibility(View.GONE);
            container.titleBar.setVisibilityErrorTip(false);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            if (container.telListener != null) {
                container.telListener.onTelReceived(url);
            }
            // Returning true stops the WebView from loading the tel: URL, even when no listener is
            // set.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload runs for any failed resource, so only a failed main frame marks the page
        // as failed.
        if (request.isForMainFrame()) {
            container.pageLoaded = false;
        }
        super.onReceivedError(view, request, error);
    }
}
