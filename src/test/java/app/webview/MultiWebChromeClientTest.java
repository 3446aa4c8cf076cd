/*
 * Checks the WebChromeClient that GameLoader installs on itself and the one on Surf's WebView.
 * Each client is fetched through its Robolectric shadow and called directly, with no page loaded.
 * The file-chooser test seeds GameLoader's two pending callbacks and checks that both get null
 * before the new callback is stored and a chooser is started for result. The geolocation test
 * toggles allowGeolocation to see whether the game answers the prompt itself or hands it to the
 * client the caller set. The Surf test sends progress and title updates and reads the bar and
 * title view; no test shares objects with another.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import games.puzzlepanda.play.game.GameLoader;
import games.puzzlepanda.play.helper.Surf;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The chrome client of the game view (type 2) and of Surf (type 4). */
@RunWith(RobolectricTestRunner.class)
public class MultiWebChromeClientTest {

    /**
     * Builds a minimal FileChooserParams in which only the mode varies. Accept types are empty and
     * createIntent returns null, so any intent the client starts must be built by the client, not
     * taken from these params.
     */
    private static WebChromeClient.FileChooserParams params(int mode) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return mode; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    @Test
    public void gameFileChooserCancelsThePendingPickAndOpensTheChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameLoader loader = new GameLoader(activity);
        loader.activityRef = new WeakReference<>(activity);
        // Both slots start as a non-null marker, so the later null checks prove the client
        // actually called the old callbacks with null rather than leaving them untouched.
        Object[] older = {"unanswered", "unanswered"};
        loader.uploadMessage = value -> older[0] = value;
        loader.filePathCallback = value -> older[1] = value;
        ValueCallback<Uri[]> current = value -> { };

        // Taken from the loader's shadow before anything else replaces the client, so this is the
        // game's own client.
        WebChromeClient chrome = shadowOf(loader).getWebChromeClient();
        assertTrue(chrome.onShowFileChooser(loader, current, params(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)));

        assertNull(older[0]);
        assertNull(older[1]);
        assertNull(loader.uploadMessage);
        assertSame(current, loader.filePathCallback);
        // The chooser must be started for result with the loader's fileChooserRequestCode so the
        // result can be matched to it. It wraps a GET_CONTENT pick of any type with multiple
        // selection allowed, which follows from MODE_OPEN_MULTIPLE.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(loader.fileChooserRequestCode, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("*/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }

    @Test
    public void gameViewGrantsGeolocationWhenAllowedElseAsksTheCallersClient() {
        GameLoader loader = new GameLoader(RuntimeEnvironment.getApplication());
        // Captured before the setWebChromeClient call below, so later calls still reach the game's
        // client even after the shadow reports the caller's one.
        WebChromeClient chrome = shadowOf(loader).getWebChromeClient();
        String[] granted = new String[1];
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> granted[0] = origin + " " + allow + " " + retain;

        loader.allowGeolocation = true;
        chrome.onGeolocationPermissionsShowPrompt("https://a.example", callback);
        // With allowGeolocation true the game answers itself: origin granted (true) and not
        // retained (false).
        assertEquals("https://a.example true false", granted[0]);

        int[] progress = {-1};
        loader.allowGeolocation = false;
        // With allowGeolocation false, the checks below show the game's client passes both the
        // geolocation prompt and progress updates on to this client. This client denies the prompt
        // and records the progress it receives.
        loader.setWebChromeClient(new WebChromeClient() {
            @Override public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback cb) {
                cb.invoke(origin, false, false);
            }
            @Override public void onProgressChanged(WebView view, int newProgress) {
                progress[0] = newProgress;
            }
        });
        chrome.onGeolocationPermissionsShowPrompt("https://b.example", callback);
        assertEquals("https://b.example false false", granted[0]);
        chrome.onProgressChanged(loader, 40);
        assertEquals(40, progress[0]);
    }

    @Test
    public void surfShowsProgressUntilLoadedAndThePageTitle() {
        Surf surf = Robolectric.buildActivity(Surf.class,
                new Intent(RuntimeEnvironment.getApplication(), Surf.class).putExtra("url", "https://a.example/terms"))
                .setup().get();
        WebChromeClient chrome = shadowOf(surf.webView).getWebChromeClient();

        // At 100 the page counts as loaded and the bar is hidden. A later lower value such as 30
        // shows the bar again with that progress, so the bar follows every update and does not
        // stay hidden.
        chrome.onProgressChanged(surf.webView, 100);
        assertEquals(View.GONE, surf.progressBar.getVisibility());
        chrome.onProgressChanged(surf.webView, 30);
        assertEquals(View.VISIBLE, surf.progressBar.getVisibility());
        assertEquals(30, surf.progressBar.getProgress());

        chrome.onReceivedTitle(surf.webView, "Terms");
        assertEquals("Terms", surf.titleView.getText().toString());
        // An empty title is ignored and the previous "Terms" stays.
        chrome.onReceivedTitle(surf.webView, "");
        assertEquals("Terms", surf.titleView.getText().toString());
    }
}
