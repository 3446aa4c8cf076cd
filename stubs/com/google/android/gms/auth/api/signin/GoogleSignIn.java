// Stand-in for Google Sign-In (Play services, not served by Maven Central; a sign-in service is
// not rebuilt): it makes the sign-in intent and reads an account back from a result intent that
// carries an "idToken" extra; no extra means the sign-in was cancelled.
// Its answers are Play services Tasks (Tasks.forResult, or Tasks.forException of an ApiException).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Any intent without the idToken extra, including a failed sign-in, is treated as cancelled;
     * the real call reports other failures with their own codes.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String token = data == null ? null : data.getStringExtra("idToken");
        if (token == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(token));
    }
}
