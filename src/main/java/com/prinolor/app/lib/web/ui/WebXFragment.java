/*
 * Shows a web page in an X5 WebView with JavaScript and DOM storage turned on. getInstance puts
 * the address in the arguments. initView then sets up the header, registers the shared
 * AndroidInterface object, copies each page title into the header and loads the address.
 * onBackPressedSupport steps back through the page history before the default handling runs.
 * onDestroyView destroys the web view.
 */
package com.prinolor.app.lib.web.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.dalreria.app.libbase.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.prinolor.android.ui.BaseFragment;
import org.prinolor.android.ui.CommonActivity;
import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.view.HeaderLayout;

/**
 * A web page on the X5 web view, its title in the header; pages reach the app's
 * AndroidInterface object as window.android. Back goes back in the page's history first.
 */
public class WebXFragment extends BaseFragment {
    /** The argument holding the page's address. */
    public static final String HTTP_URL = "httpUrl";

    private WebView webView;

    /**
     * The address is passed through the arguments, so it stays with the fragment if the system
     * recreates it; initView reads it back under HTTP_URL.
     */
    public static WebXFragment getInstance(String url) {
        WebXFragment fragment = new WebXFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HTTP_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setCreatedLayoutViewId() {
        return R.layout.base_fragment_web;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        HeaderLayout header = getHeaderLayout();
        // Shown when the page is a screen of its own; a page placed inside another screen has that screen's header.
        if (getParentFragment() == null && getActivity() instanceof CommonActivity) {
            header.getNavigationView().setOnClickListener(v -> {
                // The back arrow first steps back in the page's history and calls finishFramager
                // only when no earlier page is left.
                if (!onBackPressedSupport()) {
                    finishFramager();
                }
            });
        } else {
            header.setVisibility(View.GONE);
        }
        webView = getRootView().findViewById(R.id.base_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The object is read only here, when the view is built, so setAndroidObj must run before
        // initView or the page gets no window.android.
        if (AndroidInterface.getAndroidObj() != null) {
            webView.addJavascriptInterface(AndroidInterface.getAndroidObj(), AndroidInterface.NAME);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the header text, even while the header is
                // hidden.
                header.setTitleText(title);
            }
        });
        String url = getArguments() == null ? null : getArguments().getString(HTTP_URL);
        // When isNullString holds for the address, nothing is loaded and the view stays blank.
        if (!RxDataTool.isNullString(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // Returning true tells the caller that the page history has used up this back press.
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The field is cleared after destroy, so a later onBackPressedSupport skips the web
            // view and falls through to the default handling.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
