/*
 * Shared click listener for Surf's controls, with the action fixed at construction. 0 dismisses
 * the download dialog; 1 dismisses it and queues a download; 2 closes the screen; 3 goes back in
 * the WebView; any other value goes forward.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import games.puzzlepanda.play.helper.Surf;

public class SurfClickListener implements View.OnClickListener {
    public SurfClickListener(Surf surf, int action) {
        this.action = action;
        this.surf = surf;
    }
    public final Surf surf;
    public final int action;

    @Override
    public void onClick(View view) {

        switch(action){
            case 0:{
                surf.downloadDialog.dismiss();
                break;
            }

            case 1:{
                surf.downloadDialog.dismiss();
                // The request sends the WebView cookies and Surf's user agent as headers. Its
                // notification stays after completion, and the media scanner may index the file.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(surf.downloadUrl));
                request.setMimeType(surf.mimeType);
                String cookies = CookieManager.getInstance().getCookie(surf.downloadUrl);
                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", surf.userAgent);
                request.setDescription("Downloading file...");
                request.setTitle(surf.fileName);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Saved as fileName under public Downloads.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, surf.fileName);
                DownloadManager dm = (DownloadManager) surf.getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(surf.getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                break;

            }case 2:{
                surf.finish();
                break;
            }

            case 3: {
                // The canGoBack check means a tap with no history does nothing instead of calling
                // goBack.
                if (surf.webView.canGoBack()) {
                    surf.webView.goBack();
                }
                break;
            }
            // Catches every action above 3 and any negative one too; canGoForward keeps a tap with
            // no forward history harmless.
            default: {
                if (surf.webView.canGoForward()) {
                    surf.webView.goForward();
                }
            }
        }
    }
}
