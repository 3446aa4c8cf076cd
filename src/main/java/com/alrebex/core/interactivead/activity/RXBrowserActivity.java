/*
 * Full-screen activity that shows an interactive-ad page in a WebView. The WebView comes from
 * RWebViewManager for the URL passed in the intent, and a JavaScript bridge is built from the unit
 * and unique IDs. Page lifecycle events arrive through the WebViewListener and
 * WebViewClientListener callbacks and are passed on to the ad's InteractiveAdListener, which the
 * bridge holds. Page script can ask to go back or close through onGameClose. A 30-second timer
 * posted in onCreate finishes the activity unless load progress reaches 99 first. On destroy the
 * bridge reports the close and drops the ad's shared entries, and the WebView goes back to the
 * manager.
 */
package com.alrebex.core.interactivead.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alrebex.R;
import com.alrebex.adlibrary.web.RWebViewManager;
import com.alrebex.adlibrary.web.javascript.WebJsInterface;
import com.alrebex.adlibrary.web.listener.WebViewClientListener;
import com.alrebex.adlibrary.web.listener.WebViewListener;
import com.alrebex.adlibrary.web.webview.RBaseWebView;
import com.alrebex.core.interactivead.InteractiveAdLauncher;
import com.alrebex.core.interactivead.javascript.RInterActiveJavaScriptInterface;
import com.alrebex.core.interactivead.listener.InteractiveAdActivityCallback;
import com.alrebex.rcommonlib.tools.ThreadPoolManage;
import com.alrebex.track.RXEvent;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Random;

public class RXBrowserActivity extends Activity implements WebViewListener, WebViewClientListener,
        InteractiveAdActivityCallback {

    private RBaseWebView webView;

    public static final String PARAM_URL = "param_url";

    public static final String UNIT_ID_KEY = "unityid";
    public static final String UNIQUELY_ID_KEY = "uniquely_id";

    //页面加载超时后关闭页面的runnable
    private Runnable timeoutRunnable = new BrowserActionRunnable(this, 1);
    /**
     * Bound to the main looper and used only for the load timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both IDs are read from the intent in onCreate and, through the bridge, serve as keys into
     * InteractiveAdLauncher's shared maps. A missing extra leaves the field null.
     */
    private String unitId = "";
    private String uniquelyId = "";

    private WebJsInterface jsInterface;

    private String[] requiredPermissions = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET
    };
    boolean permissionsGranted = false;

    /**
     * Static entry point so that BrowserActionRunnable can reach the private goBackInWebView.
     */
    public static void goBackFrom(RXBrowserActivity activity) {
        activity.goBackInWebView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(PARAM_URL);
        unitId = intent.getStringExtra(UNIT_ID_KEY);
        uniquelyId = intent.getStringExtra(UNIQUELY_ID_KEY);
        // Without a URL the activity closes before any view, bridge or timer is set up, which is
        // why onDestroy checks jsInterface for null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        permissionsGranted = hasPermissions(requiredPermissions);
        if (permissionsGranted) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 100110);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // requestWindowFeature must be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.roulax_activity_layout_webview);
        RelativeLayout layout = findViewById(R.id.roulax_webview_container);


        // The listener is looked up by uniquelyId in the launcher's shared map. When there is no
        // entry it is null, and then the bridge and the page callbacks below forward nothing.
        jsInterface = new RInterActiveJavaScriptInterface(unitId, uniquelyId,
                InteractiveAdLauncher.adsByUniquelyId.get(uniquelyId), this);
        // The WebView is obtained from the manager for this URL and is handed back to it with
        // clear in onDestroy.
        webView = RWebViewManager.INSTANCE.getWebView(url);
        webView.setWebViewListener(this);
        webView.setWebViewClientListener(this);
        webView.setJavascriptInterface(jsInterface);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        layout.addView(webView, params);
        webView.show();
        // Starts the 30,000 ms load timeout, which onProgressChanged cancels once progress reaches
        // 99.
        handler.postDelayed(timeoutRunnable, 30 * 1000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // jsInterface is null only when onCreate returned early for a missing URL, and in that
        // case no WebView was obtained either.
        if (jsInterface != null) {
            ((RInterActiveJavaScriptInterface)jsInterface).closebyUser();
            RWebViewManager.INSTANCE.clear(webView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means it cannot leave the page. Leaving happens through the
        // timeout, onGameClose or finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 处理权限请求的结果
        if (requestCode == 100110) {
            // 如果所有权限都被授予，则将permissionsGranted设置为true
            boolean allPermissionsGranted = true;
            // With an empty grantResults array the loop does not run and the result stays true.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            permissionsGranted = allPermissionsGranted;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {

    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {

    }

    /**
     * Called through the bridge when page script asks to close. Action 1 logs go_back_or_close as
     * 1 and steps the WebView back; any other value logs 0 and finishes the activity.
     */
    @Override
    public void onGameClose(String gameId, int action) {
        HashMap params = new HashMap();
        params.put("game_id", gameId);
        if(action == 1){
            // WebView calls bridge methods off the UI thread, so the go-back step below is posted
            // to the UI thread as action type 0.
            params.put("go_back_or_close", 1);
            RXEvent.Companion.getInstance().sendEvent("rx_h5_game_call_close_webview", params);
            //1：回退webview
            ThreadPoolManage.runOnUiThread(new BrowserActionRunnable(this, 0));
        }else{
            params.put("go_back_or_close", 0);
            RXEvent.Companion.getInstance().sendEvent("rx_h5_game_call_close_webview", params);
            finish();
        }
    }

    /**
     * Returns false at the first permission that is not granted, so an empty array yields true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Once this is true, every later progress update takes the hide branch, so the bar never
     * reappears after the first load.
     */
    private Boolean progressDone = Boolean.FALSE;
    /**
     * Guards onPageFinished so that onWebViewLoadedSuccess fires at most once per activity.
     */
    private boolean loadCallbackSent = false;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.setProgress(newProgress);
        // Example: 40 shows the bar. 99 or 100 hides it, cancels the timeout and sets
        // progressDone. A later 20 then hides the bar again rather than showing it.
        if (!progressDone && newProgress < 99) {
            webView.showProgressBar();
        } else {
            webView.hideProgressBar();
            handler.removeCallbacks(timeoutRunnable);
            progressDone = Boolean.TRUE;
        }

        if (newProgress >= 80) {
            int random = new Random().nextInt(15);
            webView.setProgress(newProgress);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The casts rely on jsInterface being an RInterActiveJavaScriptInterface, which onCreate
        // assigns before it attaches the WebView listeners.
        if(((RInterActiveJavaScriptInterface)jsInterface).getRInterActiveJSCallback() != null){
            ((RInterActiveJavaScriptInterface)jsInterface).getRInterActiveJSCallback().onWebViewStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(((RInterActiveJavaScriptInterface)jsInterface).getRInterActiveJSCallback() != null){
            // onPageFinished can fire again for later navigations, including goBack, but success
            // is reported only for the first one.
            if(!loadCallbackSent) {
                loadCallbackSent = true;
                ((RInterActiveJavaScriptInterface)jsInterface).getRInterActiveJSCallback().onWebViewLoadedSuccess(url);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if(((RInterActiveJavaScriptInterface)jsInterface).getRInterActiveJSCallback() != null){
            // Below API 23 the error is not reported at all. From API 23 on, missing request or
            // error fields fall back to an empty URL, code 0 and an empty description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String url = "";
                if (request != null && request.getUrl() != null) {
                    url = request.getUrl().toString();
                }
                int code = 0;
                String desc = "";
                if (error != null) {
                    code = error.getErrorCode();
                    if (error.getDescription() != null) {
                        desc = error.getDescription().toString();
                    }
                }
                ((RInterActiveJavaScriptInterface)jsInterface).getRInterActiveJSCallback().onWebViewLoadedFailure(url, code, desc);
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP errors go through the same failure callback, with the response status code (for
        // example 404) as the code. Missing request or response fields default to an empty URL, 0
        // and an empty description.
        if(((RInterActiveJavaScriptInterface)jsInterface).getRInterActiveJSCallback() != null){
            String url = "";
            if (request != null && request.getUrl() != null) {
                url = request.getUrl().toString();
            }
            int code = 0;
            String desc = "";
            if (errorResponse != null) {
                code = errorResponse.getStatusCode();
                if (errorResponse.getData() != null) {
                    desc = errorResponse.getData().toString();
                }
            }
            ((RInterActiveJavaScriptInterface)jsInterface).getRInterActiveJSCallback().onWebViewLoadedFailure(url, code, desc);
        }
    }


    /**
     * Reached only through BrowserActionRunnable action 0 running on the UI thread. It needs the
     * WebView that onCreate set up.
     */
    private void goBackInWebView() {
        webView.getWebView().goBack();
    }
}
