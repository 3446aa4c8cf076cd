/*
 * Routes WebView chrome events to owner-specific behaviour chosen by an integer type fixed at
 * construction. Type 2 treats the owner as a GameLoader and forwards every callback except
 * onConsoleMessage to its optional chromeClient, falling back to the platform default when that
 * field is null. Type 0 treats the owner as an AdWebView for console output and alerts, type 1
 * dismisses a dialog held by an OfferWallActivity, types 3 and 4 drive a progress bar and title on
 * PushSurf or Surf, and type 5 hands JavaScript dialogs to k1_2.d and cancels them. Any other
 * type, and any callback a type does not handle, goes to the WebChromeClient superclass. The owner
 * is cast on each call, so it must be the class its type expects, or that callback throws
 * ClassCastException.
 */
package app.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fyber.ads.ofw.OfferWallActivity;

import games.puzzlepanda.play.game.GameLoader;
import games.puzzlepanda.play.helper.PushSurf;
import games.puzzlepanda.play.helper.Surf;

import java.lang.ref.Reference;

/**
 * One chrome client shared by several owners; {@link #type} selects the behaviour
 * and {@link #owner} is the object it works on.
 */
public final class MultiWebChromeClient extends WebChromeClient {

    /**
     * Every override switches on this value; only 0 through 5 have their own behaviour, and each
     * of those fixes which class the owner must be.
     */
    public final int type;

    /**
     * Set once in the constructor; never checked against the type here, so a mismatched owner is
     * only noticed when a callback for that type runs and casts it.
     */
    public final Object owner;

    public MultiWebChromeClient(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // android.webkit.WebChromeClient
    public final Bitmap getDefaultVideoPoster() {
        // Type 2 returns the delegate's poster; a null delegate breaks out of the switch to the
        // superclass default, which every other type also gets.
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    return webChromeClient.getDefaultVideoPoster();
                }
                break;
        }
        return super.getDefaultVideoPoster();
    }

    @Override // android.webkit.WebChromeClient
    public final View getVideoLoadingProgressView() {
        switch (this.type) {
            case 2:
                // Reads the delegate on every call rather than caching it, so a chromeClient set
                // or cleared on the loader later takes effect on the next event.
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    return webChromeClient.getVideoLoadingProgressView();
                }
                break;
        }
        return super.getVideoLoadingProgressView();
    }

    @Override // android.webkit.WebChromeClient
    public final void getVisitedHistory(ValueCallback valueCallback) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    // When a delegate exists it replaces the default entirely; the superclass is
                    // not called as well.
                    webChromeClient.getVisitedHistory(valueCallback);
                    return;
                } else {
                    super.getVisitedHistory(valueCallback);
                    return;
                }
            default:
                super.getVisitedHistory(valueCallback);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onCloseWindow(WebView webView) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onCloseWindow(webView);
                    return;
                } else {
                    super.onCloseWindow(webView);
                    return;
                }
            default:
                super.onCloseWindow(webView);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.type) {
            case 0: {
                // A null message leaves both level and text null, so none of the checks below
                // match and nothing is reported or logged, yet the method still returns true.
                ConsoleMessage.MessageLevel messageLevel = consoleMessage == null ? null : consoleMessage.messageLevel();
                String text = consoleMessage == null ? null : consoleMessage.message();
                // Known harmless viewport warnings are not logged
                boolean ignorable = (text != null && text.contains("Viewport target-densitydpi is not supported."))
                        || (text != null && text.contains("Viewport argument key \"shrink-to-fit\" not recognized and ignored"));
                boolean isError = messageLevel == ConsoleMessage.MessageLevel.ERROR;
                boolean isWarning = messageLevel == ConsoleMessage.MessageLevel.WARNING;
                Object obj = this.owner;
                // These two script errors are matched regardless of level, so handleError on the
                // ad view can run and the same text can also be logged by the block below.
                if ((text != null && text.contains("ADC3_update is not defined"))
                        || (text != null && text.contains("NativeLayer.dispatch_messages is not a function"))) {
                    AdWebView adWebView = (AdWebView) obj;
                    AdMessage adMessage = adWebView.getMessage();
                    MessagePayload payload = adMessage != null ? adMessage.payload : null;
                    // handleError never receives null: it gets the current message's payload, or a
                    // newly created MessagePayload when there is no current message or it carries
                    // no payload.
                    adWebView.handleError(payload == null ? new MessagePayload() : payload,
                            "Unable to communicate with AdColony. Please ensure that you have added an exception for our Javascript interface in your ProGuard configuration and that you do not have a faulty proxy enabled on your device.");
                }
                // Only warnings and errors reach the log, and the two viewport notices are dropped
                // even at those levels; messages at every other level are swallowed.
                if (!ignorable && (isWarning || isError)) {
                    Interstitial interstitial = ((AdWebView) obj).getInterstitial();
                    String adId;
                    // The id text reads "unknown" when there is no interstitial and is blank when
                    // the interstitial has a null adId, e.g. "onConsoleMessage: x is not defined
                    // with ad id: unknown".
                    if (interstitial == null) {
                        adId = "unknown";
                    } else {
                        adId = interstitial.adId;
                        if (adId == null) {
                            adId = "";
                        }
                    }
                    String logMessage = "onConsoleMessage: " + text + " with ad id: " + adId;
                    // Errors use the error priority and warnings the warning priority, both under
                    // the same log tag.
                    Log.println(isError ? Log.ERROR : Log.WARN, "AdColony", logMessage);
                }
                // Type 0 reports every console message as handled, including the ignored ones;
                // only other types fall through to the superclass result.
                return true;
            }
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Only a type 2 delegate can decide about a new window; without one, or for any other
        // type, the superclass result is returned.
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    return webChromeClient.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
                }
                break;
        }
        return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsHidePrompt() {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onGeolocationPermissionsHidePrompt();
                    return;
                } else {
                    super.onGeolocationPermissionsHidePrompt();
                    return;
                }
            default:
                super.onGeolocationPermissionsHidePrompt();
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        switch (this.type) {
            case 2:
                GameLoader gameLoader = (GameLoader) this.owner;
                // With allowGeolocation set, every origin is granted straight away without
                // consulting the delegate; the final false means the grant is not remembered for
                // later requests.
                if (gameLoader.allowGeolocation) {
                    callback.invoke(origin, true, false);
                    return;
                }
                WebChromeClient webChromeClient = gameLoader.chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
                    return;
                } else {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                    return;
                }
            default:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onHideCustomView();
                    return;
                } else {
                    super.onHideCustomView();
                    return;
                }
            default:
                super.onHideCustomView();
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        switch (this.type) {
            case 0:
                // Type 0 confirms any alert immediately so page script resumes without a dialog,
                // and returns true so WebView shows none; a null result is tolerated and still
                // returns true.
                if (jsResult == null) {
                    return true;
                }
                jsResult.confirm();
                return true;
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                return webChromeClient != null ? webChromeClient.onJsAlert(webView, url, message, jsResult) : super.onJsAlert(webView, url, message, jsResult);
            case 5:
                // Passes the owner, the callback name, the view, the URL and the message to
                // k1_2.d, then cancels the dialog and returns true so WebView shows nothing.
                io.adjoe.sdk.k1_2.d((io.adjoe.sdk.k1_2) this.owner, "onJsAlert", webView, url, new Object[]{message});
                jsResult.cancel();
                return true;
            default:
                return super.onJsAlert(webView, url, message, jsResult);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                return webChromeClient != null ? webChromeClient.onJsBeforeUnload(webView, url, message, jsResult) : super.onJsBeforeUnload(webView, url, message, jsResult);
            default:
                return super.onJsBeforeUnload(webView, url, message, jsResult);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                return webChromeClient != null ? webChromeClient.onJsConfirm(webView, url, message, jsResult) : super.onJsConfirm(webView, url, message, jsResult);
            case 5:
                // Same handling as the type 5 alert branch; cancelling makes the page's confirm()
                // receive false.
                io.adjoe.sdk.k1_2.d((io.adjoe.sdk.k1_2) this.owner, "onJsConfirm", webView, url, new Object[]{message});
                jsResult.cancel();
                return true;
            default:
                return super.onJsConfirm(webView, url, message, jsResult);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                return webChromeClient != null ? webChromeClient.onJsPrompt(webView, url, message, defaultValue, jsPromptResult) : super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            case 5:
                // The default value travels as a second element after the message; cancelling
                // makes the page's prompt() receive null.
                io.adjoe.sdk.k1_2.d((io.adjoe.sdk.k1_2) this.owner, "onJsPrompt", webView, url, new Object[]{message, defaultValue});
                jsPromptResult.cancel();
                return true;
            default:
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onPermissionRequest(permissionRequest);
                    return;
                } else {
                    super.onPermissionRequest(permissionRequest);
                    return;
                }
            default:
                super.onPermissionRequest(permissionRequest);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onPermissionRequestCanceled(permissionRequest);
                    return;
                } else {
                    super.onPermissionRequestCanceled(permissionRequest);
                    return;
                }
            default:
                super.onPermissionRequestCanceled(permissionRequest);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int newProgress) {
        switch (this.type) {
            case 1:
                // Dismiss the loading dialog once the page is half loaded
                if (newProgress > 50) {
                    // After dismissing, the field is set to null, so later progress events above
                    // 50 find null and do nothing further.
                    OfferWallActivity offerWallActivity = (OfferWallActivity) this.owner;
                    Dialog dialog = offerWallActivity.f;
                    if (dialog != null) {
                        dialog.dismiss();
                        offerWallActivity.f = null;
                    }
                }
                // Unlike types 3 and 4, this type still passes every progress value on to the
                // superclass.
                super.onProgressChanged(webView, newProgress);
                return;
            case 2: {
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    // Type 2 touches no dialog or bar; progress goes to the delegate alone, or to
                    // the superclass when there is none.
                    webChromeClient.onProgressChanged(webView, newProgress);
                } else {
                    super.onProgressChanged(webView, newProgress);
                }
                return;
            }
            case 3: {
                PushSurf pushSurf = (PushSurf) this.owner;
                // The bar is shown again whenever a load reports under 100 while it is hidden,
                // e.g. 30 after an earlier 100; at exactly 100 it is set full first and then
                // hidden.
                if (newProgress < 100 && pushSurf.progressBar.getVisibility() == View.GONE) {
                    pushSurf.progressBar.setVisibility(View.VISIBLE);
                }
                pushSurf.progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    pushSurf.progressBar.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                Surf surf = (Surf) this.owner;
                // Same show, update and hide sequence as type 3, applied to the Surf owner's bar.
                if (newProgress < 100 && surf.progressBar.getVisibility() == View.GONE) {
                    surf.progressBar.setVisibility(View.VISIBLE);
                }
                surf.progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    surf.progressBar.setVisibility(View.GONE);
                }
                return;
            }
            default:
                super.onProgressChanged(webView, newProgress);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onReceivedIcon(webView, bitmap);
                    return;
                } else {
                    super.onReceivedIcon(webView, bitmap);
                    return;
                }
            default:
                super.onReceivedIcon(webView, bitmap);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String title) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onReceivedTitle(webView, title);
                    return;
                } else {
                    super.onReceivedTitle(webView, title);
                    return;
                }
            case 3:
                // The superclass is informed first; a null or empty title leaves the title view's
                // current text as it was.
                super.onReceivedTitle(webView, title);
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                ((PushSurf) this.owner).titleView.setText(title);
                return;
            case 4:
                // Mirrors type 3 for the Surf owner.
                super.onReceivedTitle(webView, title);
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                ((Surf) this.owner).titleView.setText(title);
                return;
            default:
                super.onReceivedTitle(webView, title);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onReceivedTouchIconUrl(webView, url, precomposed);
                    return;
                } else {
                    super.onReceivedTouchIconUrl(webView, url, precomposed);
                    return;
                }
            default:
                super.onReceivedTouchIconUrl(webView, url, precomposed);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onRequestFocus(WebView webView) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onRequestFocus(webView);
                    return;
                } else {
                    super.onRequestFocus(webView);
                    return;
                }
            default:
                super.onRequestFocus(webView);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        switch (this.type) {
            case 2:
                WebChromeClient webChromeClient = ((GameLoader) this.owner).chromeClient;
                if (webChromeClient != null) {
                    webChromeClient.onShowCustomView(view, customViewCallback);
                    return;
                } else {
                    super.onShowCustomView(view, customViewCallback);
                    return;
                }
            default:
                super.onShowCustomView(view, customViewCallback);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        switch (this.type) {
            case 2:
                // Only MODE_OPEN_MULTIPLE tells the chooser to allow multiple selection.
                boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                GameLoader gameLoader = (GameLoader) this.owner;
                // Any earlier pending callback is answered with null before the new one is stored,
                // so the page that asked earlier gets an empty result instead of being left
                // pending.
                ValueCallback pendingUpload = gameLoader.uploadMessage;
                if (pendingUpload != null) {
                    pendingUpload.onReceiveValue(null);
                }
                // After this step uploadMessage is null and filePathCallback holds only the new
                // callback, which receives the chosen files once the result comes back.
                gameLoader.uploadMessage = null;
                ValueCallback pendingFiles = gameLoader.filePathCallback;
                if (pendingFiles != null) {
                    pendingFiles.onReceiveValue(null);
                }
                gameLoader.filePathCallback = valueCallback;
                // GET_CONTENT with the openable category asks for content that can be opened as a
                // stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (allowMultiple) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                // The MIME filter comes from the loader's uploadMimeType, not from the accept
                // types in fileChooserParams.
                intent.setType(gameLoader.uploadMimeType);
                Reference reference = gameLoader.activityRef;
                // The chooser starts only if the activity reference exists and still resolves;
                // fileChooserRequestCode lets that activity recognise the result.
                if (reference != null && reference.get() != null) {
                    ((Activity) gameLoader.activityRef.get()).startActivityForResult(Intent.createChooser(intent, gameLoader.getFileUploadPromptLabel()), gameLoader.fileChooserRequestCode);
                    break;
                }
                break;
            default:
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
        // Type 2 returns true on both paths, telling WebView that this client has taken over the
        // file chooser request.
        return true;
    }
}
