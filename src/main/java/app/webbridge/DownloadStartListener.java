/*
 * Handles WebView download requests by routing them on mode to one of three activity types: 0 to a
 * GameLoader, 1 to a PushSurf, and any other value to a Surf. For both Surf kinds it saves the
 * download details on the activity. It then either starts the download or first asks for storage
 * permissions.
 */
package app.webbridge;

import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import games.puzzlepanda.play.game.GameLoader;
import games.puzzlepanda.play.helper.PushSurf;
import games.puzzlepanda.play.helper.Surf;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class DownloadStartListener implements DownloadListener {
    public final int mode;
    public final KeyEvent.Callback target;

    /**
     * handler must be the type that type selects, or the cast in onDownloadStart throws
     * ClassCastException.
     */
    public DownloadStartListener(KeyEvent.Callback handler, int type) {
        this.mode = type;
        this.target = handler;
    }

    @Override 
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        switch (this.mode) {
            case 0:
                GameLoader gameLoader = (GameLoader) this.target;
                int status = GameLoader.status;
                gameLoader.getClass();
                URLUtil.guessFileName(url, contentDisposition, mimetype);
                return;
            case 1:
                PushSurf pushSurf = (PushSurf) this.target;
                // URL, agent, MIME type and guessed file name are stored before the permission
                // check, so they are already on the activity whichever branch follows.
                pushSurf.downloadUrl = url;
                pushSurf.userAgent = userAgent;
                pushSurf.mimeType = mimetype;
                pushSurf.fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                // Any result other than 0 (PERMISSION_GRANTED) means write access is missing. Read
                // and write are then both requested under request code 131, which is returned with
                // the permission result, and no download starts here.
                if (ContextCompat.checkSelfPermission(pushSurf, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(pushSurf, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 131);
                    return;
                } else {
                    pushSurf.startDownload();
                    return;
                }
            default:
                Surf surf = (Surf) this.target;
                surf.downloadUrl = url;
                surf.userAgent = userAgent;
                surf.mimeType = mimetype;
                surf.fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                if (ContextCompat.checkSelfPermission(surf, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(surf, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 131);
                    return;
                } else {
                    surf.startDownload();
                    return;
                }
        }
    }
}
