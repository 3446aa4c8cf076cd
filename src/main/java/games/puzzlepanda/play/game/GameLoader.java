/*
 * WebView subclass that hosts the game. Both constructors run init, which enables JavaScript and
 * DOM storage and installs GameWebViewClient, MultiWebChromeClient 2 and DownloadStartListener.
 * The overridden setters then only record a caller's clients in innerClient and chromeClient, and
 * leave the installed ones in place. setManager must be called before the page can use the bridge;
 * it also sets activityState and activityRef. allowedHosts, allowGeolocation and the file-chooser
 * fields are public state for the installed clients and for Home.
 */
package games.puzzlepanda.play.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webbridge.ActivityState;
import app.webbridge.DownloadStartListener;
import app.webbridge.GameWebViewClient;
import app.webbridge.JsBridge;
import app.webview.MultiWebChromeClient;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * The WebView that shows the game (R.layout.home, home_gameLoader). It installs its own clients
 * (link policy, file chooser, downloads) and keeps what callers set as innerClient/chromeClient,
 * to which those forward. setManager adds the page's bridge, window.Android.
 */
public class GameLoader extends WebView {
    /** The name the game page calls the bridge by (src/main/assets/game/index.html). */
    public static final String BRIDGE_NAME = "Android";

    public static int status;

    public WebViewClient innerClient;
    public WebChromeClient chromeClient;
    public long lastErrorTime;
    /** Hosts links may go to (and their subdomains); empty allows all. */
    public final LinkedList<String> allowedHosts = new LinkedList<>();
    /**
     * Weak, so this view does not keep the activity alive after it is destroyed.
     */
    public WeakReference<Activity> activityRef;
    public boolean allowGeolocation;
    /** The file chooser's pending callbacks, answered by Home.onActivityResult. */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Accepts any MIME type by default.
     */
    public String uploadMimeType = "*/*";
    public int fileChooserRequestCode = 51426;
    public ActivityState activityState;

    public GameLoader(Context context) {
        super(context);
        init(context);
    }

    public GameLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Calls super directly because this class's own setWebViewClient only stores the client;
        // calling it here would install nothing.
        super.setWebViewClient(new GameWebViewClient(this, context, 0));
        super.setWebChromeClient(new MultiWebChromeClient(this, 2));
        setDownloadListener(new DownloadStartListener(this, 0));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Only stores the client; the WebView keeps GameWebViewClient as its real client.
        this.innerClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.chromeClient = client;
    }

    public void setMixedContentAllowed(boolean allowed) {
        // true lets an https page load http content; false blocks such content.
        getSettings().setMixedContentMode(allowed
                ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @SuppressLint("JavascriptInterface")
    public void setManager(ActivityState state) {
        this.activityState = state;
        this.activityRef = new WeakReference<>(state.activity);
        // Calling this again registers a new bridge under the same name, replacing the earlier
        // one. The page sees the object only after its next load.
        addJavascriptInterface(new JsBridge(this), BRIDGE_NAME);
    }

    public String getFileUploadPromptLabel() {
        return "Choose a file";
    }
}
