/*
 * Second step of social sign-in. After the access check passes, it POSTs params to serverUrl +
 * keys[0] + source, so source supplies the last part of the path. The reply goes to an AuthRequest
 * built with the same context, params and listener. A failed check goes straight to the listener's
 * onStatus.
 */
package app.remote;

import android.content.Context;

import app.ads.ResponseCallback;

import java.util.HashMap;

/**
 * Social sign-in (Login, source "g"): posts the provider token, device id and stored values to the
 * source's path. The reply is the sign-in reply that AuthRequest reads: status 1 stores the user
 * key and access code and reports its message, any other reports the status.
 */
public final class LoginCallback implements ResultListener {

    // The path is absent with the class: declared with no text.
    public static final String[] keys = new String[1];

    public final Context context;
    public final String source;
    public final HashMap<String, String> params;
    public final ResponseCallback listener;

    public LoginCallback(Context context, String source, HashMap<String, String> params, ResponseCallback listener) {
        this.source = source;
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void handleResult(int status, String message) {
        if (status == 1) {
            // Runs only when handleResult gets status 1, which ServerConfig.init posts on the main
            // thread when the device is online. The same params map object goes to both the post
            // and AuthRequest.
            RemoteStore.post(context, ServerConfig.serverUrl + keys[0] + source, params, null, false,
                    new AuthRequest(context, params, listener));
        } else {
            listener.onStatus(status, message);
        }
    }
}
