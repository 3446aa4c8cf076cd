// Stand-in for an internal class of the adjoe SDK (not served by Maven Central), under the name the
// project's GameWebViewClient (mode 1) and MultiWebChromeClient (type 5) call: the SDK's tracking-
// link loader, which follows a click URL in its own WebView. Called members only, no network of its
// own: it loads what it is given in the WebView it holds and keeps an action log.
package io.adjoe.sdk;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class k1_2 {
    /** The loader's WebView. */
    public final AtomicReference<WebView> t = new AtomicReference<>();
    /** Link type (2 and 3 let the WebView follow links itself until g is set). */
    public int q;
    public boolean g;
    /** Whether a load is running. */
    public boolean z;
    public final AtomicInteger u = new AtomicInteger();
    public final AtomicInteger v_3 = new AtomicInteger();
    public final List<String> A = new ArrayList<>();
    /** Last error code and URL reported through c(), 0 and null while none. */
    public int errorCode;
    public String errorUrl;

    public k1_2(WebView webView, int type) {
        this.t.set(webView);
        this.q = type;
    }

    /** Logs one WebView callback into the action log. */
    public static void d(k1_2 loader, String callback, WebView view, String url, Object... args) {
        StringBuilder sb = new StringBuilder(callback).append(' ').append(url);
        for (Object a : args) {
            sb.append(' ').append(a);
        }
        loader.A.add(sb.toString());
    }

    /** Reports a failed load and ends it. */
    public static void c(k1_2 loader, int code, String url) {
        loader.errorCode = code;
        loader.errorUrl = url;
        loader.z = false;
    }

    /** Follows a redirect: loads url in the loader's WebView. */
    public void o(String url) {
        v_3.incrementAndGet();
        WebView view = t.get();
        if (view != null) {
            z = true;
            view.loadUrl(url);
        }
    }

    /** Stops the running load. */
    public void g() {
        WebView view = t.get();
        if (view != null) {
            view.stopLoading();
        }
    }

    /** Lets go of the WebView. */
    public void b() {
        WebView view = t.getAndSet(null);
        if (view != null) {
            view.destroy();
        }
    }
}
