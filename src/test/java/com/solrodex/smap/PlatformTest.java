/*
 * Checks that launch, pause, new-user and purchase events reach the two analytics log tags, and
 * that push messages become notifications. ShadowLog holds everything logged in the test, so most
 * checks look for substrings anywhere in it. The test for missing keys saves the log size first
 * and checks only the lines added after it. The tracker comes from the application and is given a
 * web view activity as its context.
 */
package com.solrodex.smap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solrodex.sgp.AnalyticsTracker;
import com.solrodex.sgp.SgpApplication2;
import com.solrodex.sgp.activity.SgpWebviewActivity;
import com.solrodex.sgp.common.SgpConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Analytics and push. */
public class PlatformTest extends AppCase {

    @Test
    public void launchResumeAndPauseReachStandIns() throws Exception {
        // These lines are written by start itself, before any step runs.
        assertTrue(logged("Adjust", "onCreate token=placeholder-adjust-app-token environment=production"));
        assertTrue(logged("Adjust", "trackEvent token=placeholder-launch-event"));
        assertTrue(logged("AppEventsLogger", "activateApp placeholder-facebook-app-id"));
        // The splash wait moves past the launcher, which pauses it, and both tags log the pause.
        steps("wait 1600");
        assertTrue(logged("Adjust", "onPause") && logged("AppEventsLogger", "deactivateApp"));
    }

    @Test
    public void newUserIsARegistrationAndPurchaseIsRevenueInYen() throws Exception {
        AnalyticsTracker tracker = ((SgpApplication2) app.app).getTracker();
        // Built outside StartApp's stack, so this activity is neither settled nor printed.
        SgpWebviewActivity page = Robolectric.buildActivity(SgpWebviewActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        // Tracking a new user also shows a toast, which is checked through the latest toast text.
        tracker.trackNewUser(page, "A1");
        assertTrue(logged("AppEventsLogger", "fb_mobile_complete_registration"));
        assertTrue(logged("Adjust", "token=placeholder-newuser-event") && logged("Adjust", "auth_code=A1"));
        assertEquals("LTV Call NewUser", ShadowToast.getTextOfLatestToast());
        // 500 is passed on as yen under both tags, and one of them logs it as the double 500.0.
        tracker.trackPurchase(page, "A2", "gem_pack", 500);
        assertTrue(logged("AppEventsLogger", "logPurchase 500 JPY"));
        assertTrue(logged("Adjust", "token=placeholder-purchase-event revenue=500.0 JPY"));
    }

    @Test
    public void missingArgumentsOrKeysTrackNothing() throws Exception {
        AnalyticsTracker tracker = ((SgpApplication2) app.app).getTracker();
        // Only log lines written after this size are checked.
        int before = ShadowLog.getLogs().size();
        // Each call lacks one argument: first a null context, then a null second argument, then a
        // null third one.
        tracker.trackPurchase(null, "A", "sku", 1);
        tracker.trackPurchase(app.app, null, "sku", 1);
        tracker.trackPurchase(app.app, "A", null, 1);
        AnalyticsTracker keyless = new AnalyticsTracker();
        // A separate tracker whose config returns empty for every key with either library prefix,
        // so after initialize its purchase must not log anything.
        keyless.config = new SgpConfig(app.app) {
            @Override
            public String getValue(String key) {
                return key.startsWith("FACEBOOK") || key.startsWith("ADJUST") ? "" : super.getValue(key);
            }
        };
        keyless.initialize((SgpApplication2) app.app);
        keyless.trackPurchase(app.app, "A", "sku", 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(before, logs.size())) {
            // Neither analytics tag may appear in any of the new lines.
            assertFalse(item.tag.equals("Adjust") || item.tag.equals("AppEventsLogger"));
        }
    }

    @Test
    public void pushMessagePostsNotificationThatOpensTheApp() throws Exception {
        // The words after push become the message extra, spaces included.
        steps("push Ren sent you a letter");
        List<Notification> posted = shadowOf((NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Story Romance", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ren sent you a letter", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens GoMyPageActivity, the screen shown between the launcher
        // and my page.
        assertEquals(GoMyPageActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushWithoutTextPostsNothing() throws Exception {
        // push with no words sends a null message, and no notification may be posted.
        steps("push");
        assertTrue(shadowOf((NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }
}
