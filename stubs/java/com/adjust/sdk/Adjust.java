// Stand-in for the Adjust SDK (ad attribution service): logs what it is given.
package com.adjust.sdk;

import android.util.Log;

/** Entry point of the ad service. */
public final class Adjust {
    static final String TAG = "Adjust";

    private Adjust() {
    }

    /**
     * These only log; the Adjust SDK starts tracking and sends events to its servers.
     */
    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate token=" + config.appToken + " environment=" + config.environment
                + " logLevel=" + config.logLevel);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent token=" + event.eventToken + " revenue=" + event.revenue + " "
                + event.currency + " params=" + event.params);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
