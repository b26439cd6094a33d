// Stand-in for the Facebook SDK's app events: event name constants.
package com.facebook.appevents;

/** Standard event names. */
public final class AppEventsConstants {
    /**
     * The Facebook SDK defines many more.
     */
    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "fb_mobile_complete_registration";

    private AppEventsConstants() {
    }
}
