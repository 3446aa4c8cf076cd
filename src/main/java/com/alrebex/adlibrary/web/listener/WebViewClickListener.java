/*
 * Lets a host react to taps while the web view keeps touches from its page.
 */
package com.alrebex.adlibrary.web.listener;

/** A tap on a pooled web view whose page is not clickable. */
public interface WebViewClickListener {
    void onWebViewClick();
}
