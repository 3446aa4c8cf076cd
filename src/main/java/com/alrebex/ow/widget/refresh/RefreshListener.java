/*
 * Callbacks for a released pull-down or pull-up refresh gesture.
 */
package com.alrebex.ow.widget.refresh;

/**
 * Called by PullRefreshLayout when a pull past the threshold is released.
 */
public interface RefreshListener {
    void onPullDownRefresh();

    void onPullUpRefresh();
}
