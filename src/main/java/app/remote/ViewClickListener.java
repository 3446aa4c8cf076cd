/*
 * Account request for Home. Once the access check passes, a GET to serverUrl + keys[0] goes out
 * with the stored access code, and its reply goes to an AuthResponseHandler built with this
 * object. A failed check reaches the listener's onStatus unchanged.
 */
package app.remote;

import android.app.Activity;

import app.ads.ResponseCallback;

/**
 * Home's account request: a GET with the access code whose reply AuthResponseHandler turns into a
 * map for the listener.
 */
public final class ViewClickListener implements ResultListener {

    // The path is absent with its class: declared with no text.
    public static final String[] keys = new String[1];

    public final Activity activity;
    public final ResultListener2 listener;

    public ViewClickListener(Activity activity, ResponseCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void handleResult(int status, String message) {
        if (status == 1) {
            // The access code is read when the check succeeds, not at construction, so a code
            // saved after this object was built is still sent.
            RemoteStore.fetch(activity, ServerConfig.serverUrl + keys[0], AppState.getAccessCode(activity), new AuthResponseHandler(this));
        } else {
            listener.onStatus(status, message);
        }
    }
}
