// Stand-in for Adjust's configuration.
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel level) {
        this.logLevel = level;
    }

    boolean isValid() {
        // Adjust itself also demands a 12-character token and a sandbox or production environment.
        return context != null && appToken != null && !appToken.isEmpty() && environment != null;
    }
}
