/*
 * History request. Once the access check passes, it sends a GET to serverUrl + keys[0] with the
 * stored access code and hands the reply to a HistoryResponseHandler built with this object. A
 * failed check reaches the callback's onStatus with its own status and message.
 */
package app.remote;

import android.content.Context;

/**
 * The history request: a GET with the access code whose reply HistoryResponseHandler turns into a
 * list for the callback.
 */
public final class RetryingCallback implements ResultListener {

    // The path is absent with its class: declared with no text.
    public static final String[] keys = new String[1];

    public final Context context;
    public final ResultListener2 callback;

    public RetryingCallback(Context context, ResultListener2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void handleResult(int status, String message) {
        if (status == 1) {
            // The access code is read at send time rather than at construction, so a code stored
            // after this object was built is still used.
            RemoteStore.fetch(context, ServerConfig.serverUrl + keys[0], AppState.getAccessCode(context), new HistoryResponseHandler(this));
        } else {
            callback.onStatus(status, message);
        }
    }
}
