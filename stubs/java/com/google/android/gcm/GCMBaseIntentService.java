// Stand-in for the GCM client library (push messages): dispatches the intents it is handed.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/** Base push service: turns registration and message intents into the four callbacks. */
public abstract class GCMBaseIntentService extends IntentService {

    public GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + String.join(",", senderIds));
    }

    /** Public so that a host can deliver an intent directly. */
    @Override
    public void onHandleIntent(Intent intent) {
        // Unlike the GCM library, this keeps no wake lock, stores no registration ID, and sends
        // every error, even SERVICE_NOT_AVAILABLE, to onError without retry.
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            if (intent.getStringExtra("registration_id") != null) {
                onRegistered(this, intent.getStringExtra("registration_id"));
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(this, intent.getStringExtra("unregistered"));
            } else if (intent.getStringExtra("error") != null) {
                onError(this, intent.getStringExtra("error"));
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            onMessage(this, intent);
        }
    }

    protected abstract void onRegistered(Context context, String regId);

    protected abstract void onUnregistered(Context context, String regId);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);
}
