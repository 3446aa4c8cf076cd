/*
 * JavaScript bridge attached to the ad WebView under the name returned by setBridgeName. Page
 * script calls its annotated methods to report show, click, progress, reward and load events, and
 * each event is forwarded to the ad's InteractiveAdListener when one was supplied. getBaseInof
 * answers page queries for common request parameters and per-unit values, and onH5GameClose passes
 * close requests to the hosting activity. The unit and unique IDs are keys into shared maps in
 * InteractiveAdLauncher. closebyUser, called from the activity's onDestroy, notifies the listener
 * and removes both entries.
 */
package com.alrebex.core.interactivead.javascript;

import android.webkit.JavascriptInterface;

import com.alrebex.Const;
import com.alrebex.adlibrary.web.javascript.WebJsInterface;
import com.alrebex.cache.database.repository.RequestTimesRepository;
import com.alrebex.click2.ClickException;
import com.alrebex.core.interactivead.InteractiveAdLauncher;
import com.alrebex.core.interactivead.listener.InteractiveAdActivityCallback;
import com.alrebex.core.interactivead.listener.InteractiveAdListener;
import com.alrebex.rcommonlib.utils.RXLogUtil;
import com.alrebex.tools.ParamsTool;

public class RInterActiveJavaScriptInterface extends WebJsInterface {

    /**
     * May be null when the launcher had no ad for the unique ID. Every forwarding method checks
     * it, so those calls then do nothing.
     */
    private InteractiveAdListener mWebBrowserListener;
    private InteractiveAdActivityCallback mBrowserActivityCallback;

    private String mUnitid = "";
    private String mUniquelyId = "";

    /**
     * The listener and the callback may be null, and the IDs are stored unchecked.
     */
    public RInterActiveJavaScriptInterface(String unitId, String uniquelyId,
                                           InteractiveAdListener listener,
                                           InteractiveAdActivityCallback callback) {
        mUnitid = unitId;
        mWebBrowserListener = listener;
        mUniquelyId = uniquelyId;
        mBrowserActivityCallback = callback;
    }

    /**
     * Exposes the listener so the activity can pass on WebView page events that do not come from
     * script.
     */
    public InteractiveAdListener getRInterActiveJSCallback() {
        return mWebBrowserListener;
    }

    @JavascriptInterface
    public void onInteractiveShowSuccess() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onInteractiveShowSuccess();
        }
    }

    @JavascriptInterface
    public void onInteractiveShowFailed(String message) {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onInteractiveShowFailed(message);
        }
    }

    @JavascriptInterface
    public void onClickInteractive() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onClickInteractive();
        }
    }

    @JavascriptInterface
    public void onProgress(int progress) {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onProgress(progress);
        }
    }

    @JavascriptInterface
    public void onRewarded() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onRewarded();
        }
    }

    @JavascriptInterface
    public void onPlayMaxTimes(String unitId, int times) {
        RXLogUtil.INSTANCE.d("onPlayMaxTimes: " + unitId +"==>" + times, "Roulax_Interactive");
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onPlayMaxTimes(unitId, times);
        }
    }

    /**
     * Only logs; the type is not passed to the listener.
     */
    @JavascriptInterface
    public void onH5AdLoaded(int type) {
        RXLogUtil.INSTANCE.d("onH5Loaded: " + type, "Roulax_Interactive");
    }

    @JavascriptInterface
    public void onH5PageLoadFailed(String error) {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onH5PageLoadFailed(error);
        }
    }

    @JavascriptInterface
    public void onH5PageLoadStart() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onH5PageLoadStart();
        }
    }

    @JavascriptInterface
    public void onH5PageLoadSuccess() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onH5PageLoadSuccess();
        }
    }

    @JavascriptInterface
    public void onAdSelectShowSuccess(int remaining_shows) {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onAdSelectShowSuccess(remaining_shows);
        }
    }

    /**
     * A ClickException from the listener is declared and passed on to the caller rather than
     * caught here.
     */
    @JavascriptInterface
    public void onAdSelected(String click_id, String unit_id, String ad_id, int type, String click_params, String trackingContent, String id) throws ClickException {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onAdSelected(click_id, unit_id, ad_id, type, click_params, trackingContent, id);
        }
    }


    @JavascriptInterface
    public void onH5Init() {
        RXLogUtil.INSTANCE.d("onH5Init", "Roulax_Interactive");

    }

    @JavascriptInterface
    public void onEvent(String eventName, String data) {
    }

    /**
     * The name page script uses to reach the annotated methods of this bridge.
     */
    @Override
    public String setBridgeName() {
        return "_radsdk_inner_bridge_kit";
    }

    /**
     * Common request parameters are checked first, so a common key named unit_id would take
     * precedence over mUnitid. Otherwise unit_id, session_id and req_times are matched ignoring
     * case. Example: SESSION_ID, if absent from the common parameters, returns the session ID
     * stored for mUnitid. Unknown keys give an empty string.
     */
    @JavascriptInterface
    public String getBaseInof(String key) {
        String baseValue = "";
        try {
            if (ParamsTool.INSTANCE.structureCommonParams().containsKey(key)) {
                baseValue = ParamsTool.INSTANCE.structureCommonParams().get(key).toString();
            } else if ("unit_id".equalsIgnoreCase(key)) {
                baseValue = mUnitid;
            } else if ("session_id".equalsIgnoreCase(key)) {
                // Returns null if no session ID is stored for this unit.
                baseValue = InteractiveAdLauncher.sessionIdsByUnitId.get(mUnitid);
            } else if ("req_times".equalsIgnoreCase(key)) {
                baseValue = String.valueOf(RequestTimesRepository.INSTANCE.getHistoryTimes(mUnitid));
            }
        } catch (Exception e) {
            if (Const.LOG_CONFIG.debug) {
                e.printStackTrace();
            }
        }
        return baseValue;
    }

    /**
     * Forwards to the activity's onGameClose, which goes back for action 1 and finishes for any
     * other value.
     */
    @JavascriptInterface
    public void onH5GameClose(String gameId, int action) {
        if (mBrowserActivityCallback != null) {
            mBrowserActivityCallback.onGameClose(gameId, action);
        }
    }


    //处理用户关闭事件
    public void closebyUser() {

        // The listener hears of the close before the shared entries are removed. Afterwards,
        // session_id lookups for this unit return null, and a new activity for this unique ID gets
        // no listener.
        if(mWebBrowserListener != null){
            mWebBrowserListener.onAdClosed();
        }
        InteractiveAdLauncher.adsByUniquelyId.remove(mUniquelyId);
        InteractiveAdLauncher.sessionIdsByUnitId.remove(mUnitid);
    }

}
