/*
 * Sends a GET to serverUrl + path once the access check passes, and attaches the stored access
 * code only when auth is true. The reply goes to a MessageResponseHandler built with this object.
 * A failed check is passed to the listener unchanged.
 */
package app.remote;

import android.content.Context;

import app.ads.ResponseCallback;

/**
 * A GET of serverUrl + path ("devkey", "stay", "apf", "me/del"), with the access code when auth;
 * the reply's one text field (MessageResponseHandler) goes to the listener.
 */
public final class LoginRequest implements ResultListener {

    public final Context context;
    public final String path;
    public final boolean auth;
    public final ResultListener2 listener;

    public LoginRequest(Context context, String path, boolean auth, ResponseCallback listener) {
        this.context = context;
        this.path = path;
        this.auth = auth;
        this.listener = listener;
    }

    @Override
    public void handleResult(int status, String message) {
        if (status == 1) {
            // With auth false, the code is null, so the request goes without an access code. With
            // auth true, the code is read now, at send time, rather than at construction.
            String code = auth ? AppState.getAccessCode(context) : null;
            RemoteStore.fetch(context, ServerConfig.serverUrl + path, code, new MessageResponseHandler(this));
        } else {
            listener.onStatus(status, message);
        }
    }
}
