/*
 * One click listener for several PushSurf buttons, with the action fixed at construction. 0 closes
 * the screen; 1 opens externalUrl in another app and hides the link button; 2 dismisses the
 * download dialog; 3 dismisses it and queues a download. Any other value hides the prompt and
 * schedules PushSurfVisibilityTask to show the link button after two seconds.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import games.puzzlepanda.play.helper.PushSurf;

public class PushSurfClickListener implements View.OnClickListener {

    public final PushSurf surf;
    public final int action;

    public PushSurfClickListener(PushSurf surf, int action) {
        this.action = action;
        this.surf = surf;
    }


    @Override
    public void onClick(View view) {

        switch(action){

            case 0:{
                surf.finish();
                break;
            }

            case 1:{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW lets the system choose an app for the URL; startActivity throws
                // ActivityNotFoundException if no app can handle it.
                intent.setData(Uri.parse(surf.externalUrl));
                surf.startActivity(intent);
                surf.linkButton.setVisibility(View.GONE);
                break;
            }case 2:{

                surf.downloadDialog.dismiss();
                break;
            }
            case 3:
                surf.downloadDialog.dismiss();
                // The request sends the WebView cookies for downloadUrl and PushSurf's user agent
                // as headers, so the server sees the same session as the page.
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

            default:{
                surf.promptView.setVisibility(View.GONE);
                (new Handler()).postDelayed(new PushSurfVisibilityTask(surf, 3), 2000L);
                break;
            }
        }
    }
}
