/*
 * Plain web view that RWebViewManager creates for its pool. A URL given to loadUrl is only stored
 * and is loaded when show() runs, while loadHtml hands markup to the WebView straight away.
 * JavaScript is switched on through enableJavascript, and the interception hooks, local client
 * listener and onDestroy add no behaviour of their own.
 */
package com.alrebex.adlibrary.web.webview.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.alrebex.adlibrary.web.listener.WebViewClientListener;
import com.alrebex.adlibrary.web.webview.RBaseWebView;

import kotlin.jvm.internal.Intrinsics;

public final class RCommonWebView extends RBaseWebView {

    /**
     * Holds the last URL passed to loadUrl; show() loads whatever is stored at that moment, so a
     * later loadUrl replaces an earlier one that was not shown yet.
     */
    private String url = "";

    @Override
    public void enableJavascript() {
        getWebView().getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void show() {
        getWebView().loadUrl(this.url);
    }

    @Override
    public void loadHtml(String pHtml) {
        Intrinsics.checkNotNullParameter(pHtml,"pHtml");
        // Unlike loadUrl, this starts loading immediately, so content from getWebViewWithHtml does
        // not wait for show().
        getWebView().loadData(pHtml, "text/html", "utf-8");
    }

    @Override
    public WebViewClientListener getLocalWebViewClientListener() {
        return null;
    }

    @Override
    public void onDestroy() {

    }

    // Only stores the url; it is loaded in show().
    @Override
    public void loadUrl(String pUrl) {
        Intrinsics.checkNotNullParameter(pUrl,"pUrl");
        url = pUrl;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptUrl(WebView view, String url) {
        return null;
    }

    public RCommonWebView(Context context) {
        // Java requires super first, so a null context reaches the base constructor before this
        // check can throw.
        super(context);
        Intrinsics.checkNotNullParameter(context,"context");
    }

    public RCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor also rejects a null attrs, even though the base constructor has already
        // received it.
        Intrinsics.checkNotNullParameter(context,"context");
        Intrinsics.checkNotNullParameter(attrs,"attrs");
    }

    public RCommonWebView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        Intrinsics.checkNotNullParameter(context,"context");
        Intrinsics.checkNotNullParameter(attrs,"attrs");
    }
}
