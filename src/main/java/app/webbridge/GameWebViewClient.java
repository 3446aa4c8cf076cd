/*
 * A WebViewClient shared by two kinds of host, chosen by mode. In mode 0, source is a GameLoader
 * and destination a Context: most callbacks forward to the loader's innerClient when it is set and
 * fall back to the default WebViewClient otherwise. Navigation is also filtered by the loader's
 * allowedHosts and mapped to intents by scheme, and leaderboard files are served from bundled
 * assets. In the other modes, source is a k1_2 and destination a WebView; for mode 1, the
 * request-based error and URL callbacks are funneled into the string-based overloads, which report
 * to source and may rewrite or redirect the URL. No state is kept beyond the three final fields.
 */
package app.webbridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.security.NetworkSecurityPolicy;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.common.internal.Objects;

import games.puzzlepanda.play.game.GameLoader;

import io.adjoe.sdk.c2_2;
import io.adjoe.sdk.k1_2;
import io.adjoe.sdk.l1_2;
import io.adjoe.sdk.x0_2;
import io.adjoe.sdk.z_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.time.format.DateTimeFormatter;
import java.util.LinkedList;

import types.TypeCodes;

public final class GameWebViewClient extends WebViewClient {
    /**
     * Selects the branch in every callback. Only 0 and 1 are tested explicitly, so any other value
     * takes each switch's default branch: that is the k1_2 path in switches keyed on 0 and the
     * superclass path in switches keyed on 1.
     */
    public final int mode;
    /**
     * Holds a GameLoader in mode 0 and a k1_2 in the modes that reach the k1_2 branches. It is
     * cast on each use, so a mismatch throws ClassCastException at the first such callback.
     */
    public final Object source;
    /**
     * Used as a Context for asset loading in mode 0, and compared with the crashed WebView in mode
     * 1.
     */
    public final Object destination;

    /**
     * Stores the three values without checking them; whether source and destination fit mode shows
     * up only in the casts inside the callbacks.
     */
    public GameWebViewClient(Object src, Object dest, int modeVal) {
        this.mode = modeVal;
        this.source = src;
        this.destination = dest;
    }

    @Override 
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        switch (this.mode) {
            case 0:
                // Mode 0 defers to the loader's innerClient when one is set, letting it replace
                // the default handling; the same pattern repeats in the forwarding callbacks
                // below.
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    innerClient.doUpdateVisitedHistory(view, url, isReload);
                    return;
                } else {
                    super.doUpdateVisitedHistory(view, url, isReload);
                    return;
                }
            default:
                super.doUpdateVisitedHistory(view, url, isReload);
                return;
        }
    }

    
    @Override 
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    innerClient.onFormResubmission(view, dontResend, resend);
                    return;
                } else {
                    super.onFormResubmission(view, dontResend, resend);
                    return;
                }
            default:
                super.onFormResubmission(view, dontResend, resend);
                return;
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    innerClient.onLoadResource(view, url);
                    return;
                } else {
                    super.onLoadResource(view, url);
                    return;
                }
            default:
                super.onLoadResource(view, url);
                return;
        }
    }

    
    @Override 
    public final void onPageFinished(WebView view, String url) {
        switch (this.mode) {
            case 0:
                GameLoader gameLoader = (GameLoader) this.source;
                WebViewClient innerClient = gameLoader.innerClient;
                if (innerClient != null) {
                    innerClient.onPageFinished(view, url);
                    return;
                } else {
                    // Unlike most forwarding callbacks, a missing inner client here skips the
                    // superclass call as well.
                    return;
                }
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    
    @Override 
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.mode) {
            case 0:
                GameLoader gameLoader = (GameLoader) this.source;
                WebViewClient innerClient = gameLoader.innerClient;
                if (innerClient != null) {
                    innerClient.onPageStarted(view, url, favicon);
                    return;
                } else {
                    // As in onPageFinished, having no inner client means nothing runs, not even
                    // the superclass method.
                    return;
                }
            default:
                super.onPageStarted(view, url, favicon);
                return;
        }
    }

    
    @Override 
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    innerClient.onReceivedClientCertRequest(view, request);
                    return;
                } else {
                    super.onReceivedClientCertRequest(view, request);
                    return;
                }
            default:
                super.onReceivedClientCertRequest(view, request);
                return;
        }
    }

    @Override 
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (this.mode) {
            case 1:
                // Mode 1 unpacks the request-based error into the string overload, so both error
                // paths share its scheme handling and reporting; other modes keep the default.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                return;
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    
    @Override 
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    innerClient.onReceivedHttpAuthRequest(view, handler, host, realm);
                    return;
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                    return;
                }
            default:
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                return;
        }
    }

    
    @Override 
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        switch (this.mode) {
            case 1:
                // The HTTP status becomes the error code. For example, a 404 matches none of the
                // negative WebView error constants tested in that overload, so it ends in the
                // generic k1_2.c report.
                onReceivedError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
                return;
            default:
                super.onReceivedHttpError(view, request, errorResponse);
                return;
        }
    }

    
    @Override 
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    innerClient.onReceivedLoginRequest(view, realm, account, args);
                    return;
                } else {
                    super.onReceivedLoginRequest(view, realm, account, args);
                    return;
                }
            default:
                super.onReceivedLoginRequest(view, realm, account, args);
                return;
        }
    }

    
    @Override 
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Mode 0 lets the inner client decide on the certificate error when one is set, and the
        // default handler runs otherwise.
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    innerClient.onReceivedSslError(view, handler, error);
                    return;
                } else {
                    super.onReceivedSslError(view, handler, error);
                    return;
                }
            default:
                // Non-zero modes report SSL failures as ERROR_FAILED_SSL_HANDSHAKE.
                onReceivedError(view, ERROR_FAILED_SSL_HANDSHAKE, error.toString(), error.getUrl());
                return;
        }
    }

    
    @Override 
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        switch (this.mode) {
            case 1:
                // The callback name, the view, its URL, the crash flag and the renderer priority
                // are passed to k1_2.d before the report object is built.
                k1_2.d((k1_2) this.source, "onRenderProcessGone", view, view.getUrl(), detail.didCrash(), Integer.valueOf(detail.rendererPriorityAtExit()));
                try {
                    // The x0_2 object is filled with keyed values before g() is called on it.
                    // These are the priority, the crash flag, whether source's t reference is
                    // empty, whether destination is the crashed view, a package version, source's
                    // counters and action log, and the queue contents.
                    x0_2 message = new x0_2("webview");
                    message.e = "WebView crash because render process is gone";
                    message.b(detail.rendererPriorityAtExit(), "RendererPriority");
                    message.e("DidCrash", detail.didCrash());
                    message.e("WebViewIsNull", ((k1_2) this.source).t.get() == null);
                    message.e("WebViewInstancesEqual", Objects.equal((WebView) this.destination, view));
                    Context context = view.getContext();
                    DateTimeFormatter formatter = z_2.a;
                    String version = "unknown";
                    try {
                        // The version stays "unknown" when the package is missing; getPackageInfo
                        // then throws NameNotFoundException, which is caught and passed to c2_2.d.
                        PackageInfo info = context.getPackageManager().getPackageInfo("com.android.chrome", 0);
                        if (info != null) {
                            version = info.versionName;
                        }
                    } catch (Exception exception) {
                        c2_2.d("Pokemon", exception);
                    }
                    message.d("ChromeVersion", version);
                    message.d("Component", "TLL");
                    message.b(TypeCodes.codeOf(((k1_2) this.source).q), "Type");
                    message.b(((k1_2) this.source).u.get(), "Retries");
                    message.d("ActionLog", ((k1_2) this.source).A.toString());
                    message.b(((k1_2) this.source).v_3.get(), "Redirects");
                    message.d("Queue", l1_2.b.getQueue().toString());
                    message.g();
                    // The code passed to k1_2.c depends only on detail.didCrash().
                    k1_2.c((k1_2) this.source, detail.didCrash() ? 181472784 : 181472785, view.getUrl());
                    ((k1_2) this.source).g();
                    ((k1_2) this.source).b();
                    ((k1_2) this.source).z = false;
                    // Returning true tells the WebView that the app handled the loss, which keeps
                    // the process alive. Any exception while reporting returns false instead,
                    // which lets the system end the app.
                    return true;
                } catch (Exception e) {
                    c2_2.d("Pokemon", e);
                    return false;
                }
            default:
                return super.onRenderProcessGone(view, detail);
        }
    }

    @Override 
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    innerClient.onScaleChanged(view, oldScale, newScale);
                    return;
                } else {
                    super.onScaleChanged(view, oldScale, newScale);
                    return;
                }
            default:
                super.onScaleChanged(view, oldScale, newScale);
                return;
        }
    }

    @Override 
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    innerClient.onUnhandledKeyEvent(view, event);
                    return;
                } else {
                    super.onUnhandledKeyEvent(view, event);
                    return;
                }
            default:
                super.onUnhandledKeyEvent(view, event);
                return;
        }
    }

    
    @Override 
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    return innerClient.shouldInterceptRequest(view, url);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            default:
                return super.shouldInterceptRequest(view, url);
        }
    }

    
    @Override 
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        switch (this.mode) {
            case 0:
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    return innerClient.shouldOverrideKeyEvent(view, event);
                } else {
                    return super.shouldOverrideKeyEvent(view, event);
                }
            default:
                return super.shouldOverrideKeyEvent(view, event);
        }
    }

    
    @Override 
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (this.mode) {
            case 1:
                // Mode 1 routes through the string overload, whose default branch decides between
                // letting the WebView load the URL and handing it to source.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    
    @Override 
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            case 0:
                GameLoader gameLoader = (GameLoader) this.source;
                // The error time is stamped before forwarding, so it is recorded even when no
                // inner client is set.
                gameLoader.lastErrorTime = System.currentTimeMillis();
                WebViewClient innerClient = gameLoader.innerClient;
                if (innerClient != null) {
                    innerClient.onReceivedError(view, errorCode, description, failingUrl);
                    return;
                } else {
                    return;
                }
            default:
                // Every non-zero mode reaches this branch, and it passes the callback name and
                // arguments to k1_2.d first.
                k1_2.d((k1_2) this.source, "onReceivedError", view, failingUrl, description, Integer.valueOf(errorCode));
                try {
                    Uri uri = Uri.parse(failingUrl);
                    // getScheme() may be null; the equals calls sit on the literals, so a null
                    // scheme just falls through to the final report.
                    String scheme = uri.getScheme();
                    // Market links go straight to o().
                    if (errorCode == ERROR_UNSUPPORTED_SCHEME && "market".equals(scheme)) {
                        ((k1_2) this.source).o(failingUrl);
                        return;
                    } else if (errorCode == ERROR_UNSUPPORTED_SCHEME && "intent".equals(scheme)) {
                        // getFragment() is null when the intent URL has no fragment. The split
                        // then throws, and the catch below logs it without reporting an error to
                        // source.
                        String[] params = uri.getFragment().split(";");
                        int length = params.length;
                        int index = 0;
                        while (index < length) {
                            String item = params[index];
                            if (item.startsWith("S.browser_fallback_url=")) {
                                // The fallback URL is the text after the 23-character key: a
                                // fragment piece "S.browser_fallback_url=X" sends X through
                                // shouldOverrideUrlLoading and stops the loop.
                                shouldOverrideUrlLoading(view, item.substring(23));
                                return;
                            } else {
                                index++;
                            }
                        }
                        // No fallback entry was found, so the failure is reported to source with
                        // the original code and URL.
                        k1_2.c((k1_2) this.source, errorCode, failingUrl);
                        return;
                    } else if (errorCode == ERROR_UNKNOWN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && "http".equals(scheme) && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(uri.getHost())) {
                        String newUrl = uri.buildUpon().scheme("https").toString();
                        c2_2.b("TLL2", "Replaced http with https link due to cleartext traffic; now: " + newUrl);
                        shouldOverrideUrlLoading(view, newUrl);
                        return;
                    } else {
                        // All remaining errors, HTTP status codes included, go to k1_2.c.
                        k1_2.c((k1_2) this.source, errorCode, failingUrl);
                        return;
                    }
                } catch (Exception ex) {
                    c2_2.d("Pokemon", ex);
                    return;
                }
        }
    }

    
    @Override 
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A value of -1 means no special scheme, and it stays -1 unless one of the cases below
        // matches.
        int schemeType = -1;
        switch (this.mode) {
            case 0:
                GameLoader gameLoader = (GameLoader) this.source;
                // The list is taken from the loader on each call, so changes to it apply from the
                // next navigation on.
                LinkedList<String> allowedHosts = gameLoader.allowedHosts;
                // An empty list allows every host; otherwise the host must match an entry or be a subdomain of one.
                boolean allowed = allowedHosts.size() == 0;
                if (!allowed) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    // The host may contain only the listed URI characters. A URL with no host is
                    // never allowed here, so with a non-empty list, host-less links such as
                    // mailto: or tel: are blocked before the scheme mapping.
                    if (host != null && host.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%\\[\\]-]*$")) {
                        String userInfo = uri.getUserInfo();
                        // User info, if present, must use the same characters minus square
                        // brackets.
                        if (userInfo == null || userInfo.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%-]*$")) {
                            for (String item : allowedHosts) {
                                // Matching is suffix-based with a dot: entry "h" admits hosts "h"
                                // and "x.h" but not "xh".
                                if (host.equals(item) || host.endsWith("." + item)) {
                                    allowed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (allowed) {
                    WebViewClient innerClient = gameLoader.innerClient;
                    // The inner client gets first say; if it returns true, the URL counts as
                    // handled and nothing else runs.
                    if (innerClient == null || !innerClient.shouldOverrideUrlLoading(view, url)) {
                        Uri linkUri = Uri.parse(url);
                        String scheme = linkUri.getScheme();
                        if (scheme != null) {
                            // Each case value is a string hash that is confirmed with equals, so
                            // the match is exact and case-sensitive: a scheme written "MAILTO"
                            // gets no intent.
                            switch (scheme.hashCode()) {
                                case 1934780818:
                                    if (scheme.equals("whatsapp")) {
                                        schemeType = 4;
                                        break;
                                    } else {
                                        break;
                                    }
                                case 114009:
                                    if (scheme.equals("sms")) {
                                        schemeType = 2;
                                        break;
                                    } else {
                                        break;
                                    }
                                case 114715:
                                    if (scheme.equals("tel")) {
                                        schemeType = 3;
                                        break;
                                    } else {
                                        break;
                                    }
                                case -1081572750:
                                    if (scheme.equals("mailto")) {
                                        schemeType = 0;
                                        break;
                                    } else {
                                        break;
                                    }
                                case -1081306052:
                                    if (scheme.equals("market")) {
                                        schemeType = 1;
                                        break;
                                    } else {
                                        break;
                                    }
                                default:
                                    break;
                            }
                        }
                        Intent intent = null;
                        switch (schemeType) {
                            case 0:
                            case 2:
                                // Both mailto and sms open a compose screen through SENDTO, with
                                // the link as data.
                                intent = new Intent(Intent.ACTION_SENDTO, linkUri);
                                break;
                            case 1:
                                // Store links open with VIEW; no app answers SENDTO for market:.
                                intent = new Intent(Intent.ACTION_VIEW, linkUri);
                                break;
                            case 3:
                                // DIAL opens the dialer with the number filled in rather than
                                // placing the call.
                                intent = new Intent(Intent.ACTION_DIAL, linkUri);
                                break;
                            case 4:
                                intent = new Intent(Intent.ACTION_SENDTO, linkUri);
                                // The intent is restricted to one package, so SENDTO resolves only
                                // to that app; if the app is absent, the ActivityNotFoundException
                                // below is swallowed.
                                intent.setPackage("com.whatsapp");
                                break;
                        }
                        // intent is null only for schemes outside the five handled ones.
                        if (intent != null) {
                            // NEW_TASK is required when the fallback context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                // The held Activity is preferred; the loader's own context is used
                                // only when the reference is unset or cleared.
                                if (gameLoader.activityRef != null && gameLoader.activityRef.get() != null) {
                                    gameLoader.activityRef.get().startActivity(intent);
                                    return true;
                                }
                                gameLoader.getContext().startActivity(intent);
                                return true;
                            } catch (ActivityNotFoundException ignored) {
                                // A link with no matching app still counts as handled, so the
                                // WebView never tries to load it.
                                return true;
                            }
                        } else {
                            // Any other scheme, http and https included, is loaded into this same
                            // view; returning true keeps the WebView from loading it a second
                            // time.
                            view.loadUrl(url);
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else {
                    // A host outside the allow list is silently dropped, because returning true
                    // tells the WebView not to load it.
                    return true;
                }
            default:
                k1_2.d((k1_2) this.source, "shouldOverrideUrlLoading", view, url, new Object[0]);
                try {
                    // When q is 2 or 3 and g is false, false is returned, so the WebView loads the
                    // URL itself without passing it to source.
                    if ((((k1_2) this.source).q == 2 || ((k1_2) this.source).q == 3) && !((k1_2) this.source).g) {
                        return false;
                    }
                    Uri redirectUri = Uri.parse(url);
                    // The same cleartext upgrade as in onReceivedError is applied here before the
                    // URL is handed on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && "http".equals(redirectUri.getScheme()) && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(redirectUri.getHost())) {
                        url = redirectUri.buildUpon().scheme("https").toString();
                        c2_2.b("TLL2", "Replaced http with https link due to cleartext traffic; now: " + url);
                    }
                    ((k1_2) this.source).o(url);
                } catch (Exception ex) {
                    c2_2.d("Pokemon", ex);
                }
                // True is returned even if handling threw, so past the check above the WebView
                // never loads the URL itself in these modes.
                return true;
        }
    }

    
    @Override 
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (this.mode) {
            case 0:
                String requestUrl = request.getUrl().toString();
                // Names are matched as substrings of the full request URL, so folders and query
                // strings do not matter. For example, a URL ending "/ui/leaderboard_back.png?v=2"
                // is served from "images_leaderboard/leaderboard_back.png". Only names ending in
                // .css get text/css; the rest are labelled image/png.
                String[] leaderboardFiles = {"leaderboard_bg.jpg", "lb_title.png", "leaderboard_avatar0.png", "leaderboard_avatar1.png", "leaderboard_avatar2.png", "leaderboard_avatar3.png", "leaderboard_avatar4.png", "leaderboard_avatar5.png", "leaderboard_back.png", "leaderboard_edit.png", "leaderboard_save.png", "leaderboard_score.png", "leaderboard_title.png", "leaberboard_style.css"};
                // Leaderboard resources are served from the bundled assets.
                for (int i = 0; i < leaderboardFiles.length; i++) {
                    if (requestUrl.contains(leaderboardFiles[i])) {
                        try {
                            InputStream asset = ((Context) this.destination).getAssets().open("images_leaderboard/" + leaderboardFiles[i]);
                            // The asset stream is handed to the WebView as the response body,
                            // encoded as UTF-8.
                            return new WebResourceResponse(leaderboardFiles[i].endsWith(".css") ? "text/css" : "image/png", "UTF-8", asset);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                        // Only the first matching name is tried; if its asset cannot be opened,
                        // the request falls through as if nothing matched.
                        break;
                    }
                }
                // Requests that match no leaderboard name, or whose asset failed to open, go to
                // the inner client when it is set and to the default otherwise.
                WebViewClient innerClient = ((GameLoader) this.source).innerClient;
                if (innerClient != null) {
                    return innerClient.shouldInterceptRequest(view, request);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }
}
