// Stand-in for the Facebook SDK's app events: logs what it is given.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/** Logs app events and purchases. */
public class AppEventsLogger {
    static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        Log.i(TAG, "newLogger");
        return new AppEventsLogger();
    }

    /**
     * activateApp, logEvent and logPurchase only log here; the Facebook SDK records these events
     * and sends them to Facebook.
     */
    public static void activateApp(Context context, String appId) {
        Log.i(TAG, "activateApp " + appId);
    }

    public static void deactivateApp(Context context, String appId) {
        Log.i(TAG, "deactivateApp " + appId);
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "logEvent " + eventName);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        Log.i(TAG, "logPurchase " + amount + " " + currency.getCurrencyCode());
    }
}
