// Stand-in for Google Mobile Ads' server-side verification options: holds the user id it is built
// with (see RewardedAd).
package com.google.android.gms.ads.rewarded;

public final class ServerSideVerificationOptions {
    final String userId;

    private ServerSideVerificationOptions(Builder builder) {
        this.userId = builder.userId;
    }

    public static final class Builder {
        private String userId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
