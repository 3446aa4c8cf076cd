// Stand-in for NoHttp's InitializationConfig (the SDK's shaded NoHttp is not served): holds the
// application context only.
package com.alrebex.rcommonlib.nohttp;

import android.content.Context;

public final class InitializationConfig {
    final Context context;

    private InitializationConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InitializationConfig build() {
            return new InitializationConfig(context);
        }
    }
}
