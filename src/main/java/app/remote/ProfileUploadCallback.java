/*
 * Once the preceding step reports code 1, uploads the profile image as a PngUpload added to
 * RequestManager's queue. The upload targets the server base address plus a decoded path and is
 * given this callback, the access code, a ResponseParser and a CallbackWrapper. ResponseParser
 * passes the server's reply to this callback's listener as onSuccess or onStatus. Any other code
 * is handed straight to the listener with its message.
 */
package app.remote;

import android.content.Context;
import android.graphics.Bitmap;

import app.listeners.ProfileUpdateListener;
import app.queue.RequestManager;
import games.puzzlepanda.play.Profile;
import text.StringDecoder;

public final class ProfileUploadCallback implements ResultListener {

    public static final String path;

    static {
        // decodes the stored text
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int slot = index % 7;
            int mask = slot == 0 ? 37 : slot == 1 ? 73 : slot == 2 ? 4 : slot == 3 ? 72 : slot == 4 ? 65 : slot == 5 ? 87 : 117;
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        path = StringDecoder.fromChars(chars);
    }

    public final ResultListener2 listener;
    public final Context context;

    public final String name;
    public final Bitmap image;

    public ProfileUploadCallback(final Profile p, final Bitmap bm, final String dn, final ProfileUpdateListener l)
    {
        // The Profile argument serves as the context, so it must be a Context.
        context = p;
        listener = l;

        name = dn;
        image = bm;
    }

    @Override public void handleResult(int i, String s) {

        boolean enabled = AppState.enabled;

        if (i == 1) {

        String url = ServerConfig.serverUrl+path;

        final ResponseParser r = new ResponseParser(this);
        final CallbackWrapper e = new CallbackWrapper(this, 3);

        PngUpload pngUpload = new PngUpload(this, url, AppState.getAccessCode(context), r, e);

        RequestManager.getQueue(context).add(pngUpload);

        } else {

            // No upload is queued in this case.
            listener.onStatus(i, s);
        }
    }
}
