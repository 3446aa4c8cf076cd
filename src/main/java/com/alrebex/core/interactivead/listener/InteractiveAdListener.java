/*
 * The callback set an interactive ad implements. The page and the browser call it as the ad loads,
 * shows, is clicked, grants a reward and closes.
 */
package com.alrebex.core.interactivead.listener;

import com.alrebex.click2.ClickException;

/** What an interactive (H5) ad reports, from its page's JavaScript and from the browser screen. */
public interface InteractiveAdListener {
    void onProgress(int progress);

    void onClickInteractive();

    void onJump2OutSideBrowser(String scene, String sceneDetail, String content, int clickType);

    void onRewarded();

    /**
     * The only callback that may throw. A ClickException tells the caller that the selected ad's
     * click could not be carried out, so every caller has to handle it.
     */
    void onAdSelected(String scene, String sceneDetail, String content, int clickType, String dpUrl,
                      String offerId, String iconUrl) throws ClickException;

    void onH5PageLoadStart();

    void onH5PageLoadSuccess();

    void onH5PageLoadFailed(String message);

    void onAdSelectShowSuccess(int cost);

    void onInteractiveShowSuccess();

    void onInteractiveShowFailed(String message);

    void onAdClosed();

    void onWebViewStart();

    void onWebViewLoadedSuccess(String url);

    void onWebViewLoadedFailure(String url, int code, String reason);

    /**
     * Receives the game id together with a result code.
     */
    void onPlayMaxTimes(String gameId, int resultCode);
}
