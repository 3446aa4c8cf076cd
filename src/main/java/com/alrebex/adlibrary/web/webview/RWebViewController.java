/*
 * Declares what a controllable web view offers: listener setup, loading by URL or raw HTML,
 * registering and looking up JavaScript interfaces, lifecycle steps, progress and clickability
 * control, and access to the underlying WebView.
 */
package com.alrebex.adlibrary.web.webview;

import android.webkit.WebView;

import com.alrebex.adlibrary.web.javascript.WebJsInterface;
import com.alrebex.adlibrary.web.listener.WebViewClickListener;
import com.alrebex.adlibrary.web.listener.WebViewClientListener;
import com.alrebex.adlibrary.web.listener.WebViewListener;

import java.util.List;

public interface RWebViewController {

    public void setRWebViewClickListener(final WebViewClickListener pListener);

    public void setWebViewClientListener(final WebViewClientListener pListener);

    public void setWebViewListener(final WebViewListener pListener);

    /**
     * Implementations may defer the actual load: RCommonWebView only records the URL here and
     * loads it in show(), so callers need both calls.
     */
    public void loadUrl(final String pUrl);

    public void addJavascriptInterfaces(final List<WebJsInterface> pObjList);

    public WebJsInterface getJavascriptInterface(final String pInterface);

    public String getUserAgent();

    public void show();

    public void pause();

    public void reset();

    public void recycle();

    public WebView getWebView();

    public void setProgress(int progress);

    public int getProgress();

    public void addJavascriptInterface(final WebJsInterface pInterface);

    public void loadHtml(final String pHtml);

    public void setWebViewClickable(boolean clickable);
}
