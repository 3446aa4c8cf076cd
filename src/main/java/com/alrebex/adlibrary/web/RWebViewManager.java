/*
 * Keeps a process-wide pool of web views, each marked FREE or WORKING, so pages reuse a view
 * instead of building a new one each time. The static initializer fills the pool with CACHE_NUM
 * free views through createWebView. getWebView and getWebViewWithHtml take a view through
 * obtainWebView and start loading it, and callers return it with clear. The lookups and state
 * changes in obtainWebView and clear both run under cacheLock.
 */
package com.alrebex.adlibrary.web;

import android.content.Context;

import com.alrebex.RContext;
import com.alrebex.adlibrary.web.webview.RBaseWebView;
import com.alrebex.adlibrary.web.webview.common.RCommonWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RWebViewManager {

    public enum CacheState{
        FREE,
        WORKING,
    }
    /**
     * Target pool size: extra views created while all are busy are dropped again by clear once the
     * pool holds more than this many.
     */
    public static final int CACHE_NUM = 3;
    public static final RWebViewManager INSTANCE = new RWebViewManager();
    private static final Object cacheLock = new Object();
    private static final ConcurrentHashMap<RBaseWebView, CacheState> cachePool = new ConcurrentHashMap<>();

    // Pre-creates the cached web views.
    static {
        for (int i = 0; i < CACHE_NUM; i++) {
            INSTANCE.createWebView(CacheState.FREE);
        }
    }

    private RWebViewManager(){}

    // Hands out a free cached web view, or creates a new working one when none is free.
    private final RBaseWebView obtainWebView () {
        synchronized (cacheLock) {
            for (Map.Entry<RBaseWebView, CacheState> entry : cachePool.entrySet()) {
                if (entry.getValue() == CacheState.FREE) {
                    // Marking the view WORKING while still holding the lock keeps a second caller
                    // from being handed the same view.
                    cachePool.put(entry.getKey(), CacheState.WORKING);
                    return entry.getKey();
                }
            }
            // The new view joins the pool as WORKING, so the pool can grow past CACHE_NUM when
            // every cached view is busy.
            return INSTANCE.createWebView(CacheState.WORKING);
        }
    }
    // Drops the web view when the pool is over its size, otherwise recycles it and marks it free.
    public final void clear(final RBaseWebView pWebView) {
        Intrinsics.checkNotNullParameter(pWebView,"pWebView");
        synchronized (cacheLock) {
            // Example: with 4 entries, the view being returned is removed and not recycled,
            // leaving 3; with 3 entries it is recycled and marked FREE.
            if (cachePool.size() > CACHE_NUM) {
                cachePool.remove(pWebView);
            } else {
                pWebView.recycle();
                cachePool.put(pWebView, CacheState.FREE);
            }
        }
    }

    public final RBaseWebView getWebViewWithHtml(String pHtml) {
        Intrinsics.checkNotNullParameter(pHtml,"pHtml");
        RBaseWebView webView = obtainWebView();
        webView.loadHtml(pHtml);
        return webView;
    }
    public final RBaseWebView getWebView(String pUrl) {
        Intrinsics.checkNotNullParameter(pUrl,"pUrl");
        RBaseWebView webView = obtainWebView();
        webView.loadUrl(pUrl);
        return webView;
    }

    /**
     * Returns the live map itself, so reads and writes through it bypass cacheLock.
     */
    public final ConcurrentHashMap<RBaseWebView, CacheState> getMWebViewCachePool() {
        return cachePool;
    }

    private final RBaseWebView createWebView(final CacheState pCacheState) {
        // The static initializer calls this, so the context must already be set when the class is
        // first loaded, or the not-null check throws during class initialization.
        Context ctx = RContext.getInstance().getContext();
        Intrinsics.checkNotNullExpressionValue(ctx,"getInstance().context");
        RBaseWebView webView = new RCommonWebView(ctx);
        cachePool.put(webView, pCacheState);
        return webView;
    }
}
