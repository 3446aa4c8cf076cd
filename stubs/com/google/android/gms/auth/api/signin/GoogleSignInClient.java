// Stand-in for Google Sign-In's client (see GoogleSignIn): the sign-in intent names the action
// and carries the requested server client id.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * This intent names only an action, while the real client's intent names its sign-in activity.
     */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId)
                .putExtra("requestEmail", options.requestEmail);
    }
}
