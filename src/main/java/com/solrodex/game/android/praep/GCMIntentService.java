/*
 * Subclasses the shared push-message service, handing its constructor a fixed sender id.
 */
package com.solrodex.game.android.praep;

public class GCMIntentService extends com.solrodex.sgp.gcm.GCMIntentService {
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }
}
