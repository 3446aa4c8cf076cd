/*
 * Wraps a WebView in a FrameLayout so a pool can pass it from user to user. recycle detaches it
 * and drops every listener and bridge, reset blanks its page, and the onResume inside recycle
 * pairs with pause. The inner Client and Chrome forward WebView events to whichever listeners are
 * set at the moment of the event, so setters and recycle take effect on the next event. Touch
 * handling either passes taps to the page or swallows them into one click callback, and subclasses
 * supply the JavaScript settings, request interception and their own client listener.
 */
package com.alrebex.adlibrary.web.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alrebex.adlibrary.web.javascript.WebJsInterface;
import com.alrebex.adlibrary.web.listener.WebViewClickListener;
import com.alrebex.adlibrary.web.listener.WebViewClientListener;
import com.alrebex.adlibrary.web.listener.WebViewListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A pooled web view: a WebView with a thin progress bar on top. It hands the WebView's chrome and
 * client events to the listeners set on it (a subclass's own client listener first), exposes
 * WebJsInterface objects under their bridge names, and when not clickable turns a tap into
 * WebViewClickListener.onWebViewClick. Subclasses decide how urls and html are loaded.
 */
public abstract class RBaseWebView extends FrameLayout implements RWebViewController {
    private final WebView webView;
    private final ProgressBar progressBar;
    /**
     * Bridges by name in insertion order, kept so they can be looked up and taken off the WebView
     * on recycle.
     */
    private final Map<String, WebJsInterface> jsInterfaces = new LinkedHashMap<>();
    private WebViewListener webViewListener;
    private WebViewClientListener webViewClientListener;
    private WebViewClickListener clickListener;
    /**
     * False keeps touches from the page and routes them to the click callback in onTouchEvent.
     */
    private boolean clickable = true;
    /**
     * Last value passed to setProgress; the WebView's own progress never updates it.
     */
    private int progress;

    public RBaseWebView(Context context) {
        this(context, null);
    }

    public RBaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Added first so that the progress bar, added after it, draws on top in the FrameLayout.
        webView = new WebView(context);
        // DOM storage is on for every page; whether JavaScript runs is left to the subclass's
        // enableJavascript.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new Chrome());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // Height is 3 dp in pixels: at density 2.0 that is 6 px, and the cast drops any fraction.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        // Runs from this constructor, before the subclass's own field initializers, so an override
        // can use the WebView but not the subclass's own fields.
        enableJavascript();
    }

    public abstract void enableJavascript();

    /** A listener of the subclass's own that hears page events before the one set from outside. */
    public abstract WebViewClientListener getLocalWebViewClientListener();

    public abstract void onDestroy();

    /** A response for the request, or null to let the WebView load it. */
    public abstract WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    /**
     * Counterpart for the url-only callback that older platform levels use; null likewise lets the
     * load go ahead.
     */
    public abstract WebResourceResponse shouldInterceptUrl(WebView view, String url);

    @Override
    public void setRWebViewClickListener(WebViewClickListener pListener) {
        clickListener = pListener;
    }

    @Override
    public void setWebViewClientListener(WebViewClientListener pListener) {
        webViewClientListener = pListener;
    }

    @Override
    public void setWebViewListener(WebViewListener pListener) {
        webViewListener = pListener;
    }

    public void setJavascriptInterface(WebJsInterface pInterface) {
        addJavascriptInterface(pInterface);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(WebJsInterface pInterface) {
        // A null interface is ignored rather than failing.
        if (pInterface == null) {
            return;
        }
        String name = pInterface.setBridgeName();
        // A second interface under the same bridge name replaces the first in the map.
        jsInterfaces.put(name, pInterface);
        webView.addJavascriptInterface(pInterface, name);
    }

    @Override
    public void addJavascriptInterfaces(List<WebJsInterface> pObjList) {
        // A null list throws here; null entries inside it are skipped by addJavascriptInterface.
        for (WebJsInterface jsInterface : pObjList) {
            addJavascriptInterface(jsInterface);
        }
    }

    @Override
    public WebJsInterface getJavascriptInterface(String pInterface) {
        // Null when nothing was added under that name, or nothing since the last recycle.
        return jsInterfaces.get(pInterface);
    }

    @Override
    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    @Override
    public void pause() {
        // Pauses the WebView's processing; recycle resumes it for the next user.
        webView.onPause();
    }

    /** Stops loading and leaves an empty page with no history. */
    @Override
    public void reset() {
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        // Progress goes back to 0 and the bar is hidden, so the next page starts with an empty,
        // invisible bar.
        setProgress(0);
        hideProgressBar();
    }

    /** Makes the view ready for its next user: detached, reset, and with no listeners or bridges. */
    @Override
    public void recycle() {
        // Detaches first so the pool can add the view to a new parent, since a view that still has
        // a parent cannot be added again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        reset();
        // Bridges come off the WebView by name before the map is cleared, so the next user's pages
        // do not see the last user's objects.
        for (String name : new ArrayList<>(jsInterfaces.keySet())) {
            webView.removeJavascriptInterface(name);
        }
        jsInterfaces.clear();
        webViewListener = null;
        webViewClientListener = null;
        clickListener = null;
        // Back to clickable, the default of a new view.
        clickable = true;
        // Undoes a pause() from the last user, so the pooled view comes back running.
        webView.onResume();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void setProgress(int progress) {
        // Only records and draws the value against a max of 100; nothing here shows the bar, and
        // the WebView's own progress reaches only the WebViewListener.
        this.progress = progress;
        progressBar.setProgress(progress);
    }

    @Override
    public int getProgress() {
        return progress;
    }

    public void showProgressBar() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    @Override
    public void setWebViewClickable(boolean clickable) {
        // Takes effect from the next touch event.
        this.clickable = clickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not clickable, the container takes every event from the WebView child, so the page
        // never sees touches.
        return !clickable || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickable) {
            return super.onTouchEvent(event);
        }
        // Every event is consumed so the whole gesture keeps arriving here, and the callback fires
        // once on the lifting finger: DOWN then UP gives one click, and a drag that ends in UP
        // counts too.
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            clickListener.onWebViewClick();
        }
        return true;
    }

    private List<WebViewClientListener> clientListeners() {
        // Built anew for each event, so the local listener is asked every time and a listener set
        // or cleared takes effect on the next event; the local one always comes first.
        List<WebViewClientListener> listeners = new ArrayList<>(2);
        WebViewClientListener local = getLocalWebViewClientListener();
        if (local != null) {
            listeners.add(local);
        }
        if (webViewClientListener != null) {
            listeners.add(webViewClientListener);
        }
        return listeners;
    }

    private final class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            for (WebViewClientListener l : clientListeners()) {
                l.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            for (WebViewClientListener l : clientListeners()) {
                l.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            for (WebViewClientListener l : clientListeners()) {
                l.onPageCommitVisible(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            for (WebViewClientListener l : clientListeners()) {
                l.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            for (WebViewClientListener l : clientListeners()) {
                l.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A subclass response wins; null falls to WebViewClient's default, which lets the
            // WebView fetch the resource itself.
            WebResourceResponse response = RBaseWebView.this.shouldInterceptRequest(view, request);
            return response != null ? response : super.shouldInterceptRequest(view, request);
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Used on platform levels that predate the request-object variant, with the same rule
            // through shouldInterceptUrl.
            WebResourceResponse response = shouldInterceptUrl(view, url);
            return response != null ? response : super.shouldInterceptRequest(view, url);
        }
    }

    private final class Chrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress goes only to the listener; the built-in progress bar is not updated here.
            if (webViewListener != null) {
                webViewListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (webViewListener != null) {
                webViewListener.onConsoleMessage(consoleMessage);
            }
            // Returns the default result whether or not a listener is set, so the default console
            // handling still happens.
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
