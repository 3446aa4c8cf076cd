/*
 * Mirrors the WebViewClient page-load callbacks, so a pooled view's loads can be followed without
 * replacing its client. RBaseWebView calls each method on the subclass's own listener first, then
 * on the one set from outside.
 */
package com.alrebex.adlibrary.web.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** Page-load events of a pooled web view. */
public interface WebViewClientListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    void onPageCommitVisible(WebView view, String url);
}
