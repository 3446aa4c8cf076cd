/*
 * Saves an access code only after the gate it is handed to answers with status 1.
 */
package app.remote;

import android.content.Context;

/**
 * Run by RemoteStore before a request with an access code once the session is ready: when the
 * request may go, the code is kept as the stored access code.
 */
public final class AuthRequestCallback implements ResultListener {

    public final String accessCode;
    public final Context context;

    public AuthRequestCallback(String accessCode, Context context) {
        this.accessCode = accessCode;
        this.context = context;
    }

    @Override
    public void handleResult(int status, String message) {
        // Any other status leaves the stored code as it was and reports nothing to anyone.
        if (status == 1) {
            RemoteStore.storeValue(context, AppState.keys[10], accessCode);
        }
    }
}
