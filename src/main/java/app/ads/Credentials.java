/*
 * Immutable app id, user id and security token, with a shared EMPTY instance that RequestParams
 * compares by identity to detect missing credentials.
 */
package app.ads;

import android.text.TextUtils;
import io.adjoe.protection.b0_2;

public final class Credentials {
    public static final Credentials EMPTY = new Credentials();
    public final String appId;
    public final String userId;
    public final String securityToken;

    public Credentials() {
        this.appId = "";
        this.userId = "";
        this.securityToken = null;
    }

    @Override
    public final String toString() {
        // An empty user id or token prints as N/A, while the app id prints as is.
        return String.format("AppId - %s\nUserId - %s\nSecurityToken - %s", new Object[]{
                this.appId,
                TextUtils.isEmpty(this.userId) ? "N/A" : this.userId,
                TextUtils.isEmpty(this.securityToken) ? "N/A" : this.securityToken
        });
    }

    public Credentials(b0_2 config) {
        this.appId = config.a;
        this.userId = config.b;
        this.securityToken = config.c;
    }
}
