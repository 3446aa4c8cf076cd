/*
 * Opens Surf and PushSurf with a "url" extra under Robolectric and checks their web views and
 * buttons through shadows. Surf loads the url and finishes on its close view. When its download
 * listener fires, it asks for storage permission with request code 131; after the grant it shows a
 * dialog with the file name, and that dialog's OK button closes it and queues exactly one
 * DownloadManager request. PushSurf loads the url, hides its prompt on a click, shows its hidden
 * link button again once the looper has run two seconds, and hands the url to an ACTION_VIEW
 * intent.
 */
package games.puzzlepanda.play.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import games.puzzlepanda.play.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The in-app browsers: Surf (privacy, terms, web offers) and PushSurf. */
@RunWith(RobolectricTestRunner.class)
public class SurfTest {
    /**
     * The host is never contacted, because Robolectric's web view shadow only records the url it
     * is asked to load.
     */
    private static final String URL = "https://puzzlepanda.example/privacy";

    private final Application app = RuntimeEnvironment.getApplication();

    private Surf openSurf() {
        // Builds Surf with the "url" extra it reads, and setup() takes it through create, start,
        // resume and visible.
        return Robolectric.buildActivity(Surf.class, new Intent(app, Surf.class).putExtra("url", URL)).setup().get();
    }

    @Test
    public void surfShowsTheUrlAndCloses() {
        Surf surf = openSurf();
        assertEquals(URL, shadowOf(surf.webView).getLastLoadedUrl());
        surf.findViewById(R.id.surf_close).performClick();
        assertTrue(surf.isFinishing());
    }

    @Test
    public void downloadAsksForStorageThenForConfirmationThenEnqueues() {
        Surf surf = openSurf();
        // Calls the listener that the activity registered on the web view directly, as a page
        // download would; the last argument, 10, is the content length.
        shadowOf(surf.webView).getDownloadListener().onDownloadStart(
                "https://puzzlepanda.example/guide.pdf", "UA", "attachment; filename=guide.pdf", "application/pdf", 10);
        ShadowActivity.PermissionsRequest asked = shadowOf(surf).getLastRequestedPermission();
        assertEquals(131, asked.requestCode);

        // Robolectric grants nothing by itself, so the permissions are granted on the application
        // shadow first. The result callback is then invoked directly with the same code and
        // permission array.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        surf.onRequestPermissionsResult(131, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(surf.downloadDialog.isShowing());
        assertEquals("guide.pdf", surf.fileName);

        surf.downloadDialog.findViewById(R.id.dialog_surf_download_ok).performClick();
        assertFalse(surf.downloadDialog.isShowing());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void pushSurfOffersTheBrowserAndBringsTheLinkBack() {
        PushSurf push = Robolectric.buildActivity(PushSurf.class, new Intent(app, PushSurf.class).putExtra("url", URL)).setup().get();
        assertEquals(URL, shadowOf(push.webView).getLastLoadedUrl());
        push.promptView.performClick();
        assertEquals(View.GONE, push.promptView.getVisibility());
        push.linkButton.setVisibility(View.GONE);
        // idleFor moves the main looper clock on by two seconds and runs the delayed post that
        // shows the link button; hiding the button on the line before makes that change
        // observable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, push.linkButton.getVisibility());

        push.linkButton.performClick();
        Intent browser = shadowOf(push).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URL, browser.getDataString());
        // After it starts the browser, the click hides the link button again.
        assertEquals(View.GONE, push.linkButton.getVisibility());
    }
}
