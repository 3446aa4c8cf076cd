// Stand-in for Google Mobile Ads' ad request: holds what the caller sets, sends nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public final String requestAgent;

    private AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
    }

    public static final class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String agent) {
            this.requestAgent = agent;
            return this;
        }

        /**
         * The adapter class and extras are dropped, while the real builder adds them to the
         * request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
