// Stand-in for the Adjust SDK (ad attribution service): holds the start settings.
package com.adjust.sdk;

import android.content.Context;

/** Settings given to Adjust.onCreate. */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String ENVIRONMENT_SANDBOX = "sandbox";

    final String appToken;
    final String environment;
    LogLevel logLevel;

    /**
     * Context is ignored; Adjust checks the token and environment here.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
