/*
 * Mirrors two WebChromeClient callbacks, load progress and console output, for a listener set from
 * outside.
 */
package com.alrebex.adlibrary.web.listener;

import android.webkit.ConsoleMessage;
import android.webkit.WebView;

/** Chrome-client events of a pooled web view. */
public interface WebViewListener {
    void onProgressChanged(WebView view, int newProgress);

    void onConsoleMessage(ConsoleMessage consoleMessage);
}
