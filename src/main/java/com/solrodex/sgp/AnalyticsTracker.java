/*
 * Sends app lifecycle, registration and purchase events to Facebook app events and Adjust, with
 * each service switched on by its own config key. initialize must run first: it stores the
 * application that resume and pause read config through, creates facebookLogger when
 * FACEBOOK_APPID is set, and starts Adjust and sets adjustEnabled when ADJUST_APP_TOKEN is set.
 * resume and pause then activate or deactivate both services. trackPurchase sends either a
 * registration or a yen purchase, depending on whether the sku is "NewUser". handleInstall only
 * logs the install link's _xuniq parameter.
 */
package com.solrodex.sgp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Debug;
import android.text.TextUtils;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.solrodex.sgp.activity.SgpWebviewActivity;
import com.solrodex.sgp.common.SgpConfig;
import com.solrodex.sgp.log.Logger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

public class AnalyticsTracker {

    static final String TAG = AnalyticsTracker.class.getSimpleName();
    /**
     * Set by initialize; resume and pause read their config through it, so they need initialize to
     * have run.
     */
    private SgpApplication2 application = null;

    /**
     * Keeps an existing config if one is set. The Facebook and Adjust setups each run only when
     * their config value is non-empty.
     */
    public void initialize(SgpApplication2 ap) {
        Logger.debug(TAG, "create");
        application = ap;
        if (config == null) {
            config = new SgpConfig(ap.getApplicationContext());
        }
        String facebookAppId = config.getValue("FACEBOOK_APPID");
        if (!TextUtils.isEmpty(facebookAppId)) {
            Logger.debug(TAG, "create FACEBOOK_APPID facebookAppId " + facebookAppId);
            facebookLogger = AppEventsLogger.newLogger(application);
        }
        String ajustToken = config.getValue("ADJUST_APP_TOKEN");
        Logger.debug(TAG, "ajustToken = " + ajustToken);
        if (!TextUtils.isEmpty(ajustToken)) {
            // A second config built from the application supplies the server number and the launch
            // event id.
            SgpConfig tempConfig = new SgpConfig(application);
            int svno = tempConfig.getServerNo();
            Logger.debug(TAG,"ajustToken = " + ajustToken + " svno = " + svno);
            try {
                // server number 0 is the production server, anything else uses the sandbox
                String env = AdjustConfig.ENVIRONMENT_PRODUCTION;
                if ( svno != 0 ) {
                    env = AdjustConfig.ENVIRONMENT_SANDBOX;
                }
                // An attached debugger always gives VERBOSE. Otherwise production logs at ASSERT
                // and other servers at ERROR; for example, svno 2 with no debugger gives sandbox
                // at ERROR.
                boolean isDebugger = Debug.isDebuggerConnected();
                Logger.debug(TAG, "Adjust isDebugger = " + isDebugger);
                LogLevel level = null;
                if (isDebugger) {
                    level = LogLevel.VERBOSE;
                } else {
                    if (svno == 0) {
                        level = LogLevel.ASSERT;
                    } else {
                        level = LogLevel.ERROR;
                    }
                }
                Logger.debug(TAG, "Adjust level = " + level);
                AdjustConfig adjustConfig = new AdjustConfig(application, ajustToken, env);
                adjustConfig.setLogLevel(level);
                Adjust.onCreate(adjustConfig);
            } catch (Exception e) {
                Logger.error(TAG, "Exception Adjust " + e.toString());
            }
            // Set after the try, so it is true whenever a token exists, even if Adjust setup
            // threw.
            adjustEnabled = true;
            // The launch event is sent once for each initialize call, and only if ADJUST_LAUNCH
            // has a value.
            String ajustLaunchEventId = tempConfig.getValue("ADJUST_LAUNCH");
            if ( !TextUtils.isEmpty(ajustLaunchEventId) ) {
                AdjustEvent adjustEvent = new AdjustEvent(ajustLaunchEventId);
                if (adjustEvent != null) {
                    Adjust.trackEvent(adjustEvent);
                    Logger.debug(TAG, "AjustSendLaunchEvent send");
                }
            }
        }
    }

    public void resume(Context context) {
        // Facebook failures here are swallowed, so activation problems never reach the caller.
        String facebookAppId = application.getConfig().getValue("FACEBOOK_APPID");
        if ( TextUtils.isEmpty( facebookAppId ) == false ) {
            try {
                AppEventsLogger.activateApp(context, facebookAppId);
                Logger.debug(TAG,"activateApp facebookAppId = " + facebookAppId);
            } catch (Exception e) {

            }
        }
        // Adjust.onResume runs only after initialize has seen an Adjust token. pause guards
        // Adjust.onPause the same way.
        if (adjustEnabled) {
            Adjust.onResume();
            Logger.debug(TAG, "Adjust.onResume");
        }
    }

    public void pause(Context context) {
        if (adjustEnabled) {
            // Adjust is paused before Facebook is deactivated, the reverse of the order in resume.
            Adjust.onPause();
            Logger.debug(TAG, "Adjust.onPause");
        }
        String facebookAppId = application.getConfig().getValue("FACEBOOK_APPID");
        if ( TextUtils.isEmpty( facebookAppId ) == false ) {
            try {
                AppEventsLogger.deactivateApp(context, facebookAppId);
                Logger.debug(TAG,"deactivateApp facebookAppId = " + facebookAppId);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Routes through trackPurchase with sku "NewUser" and price 0, which selects the registration
     * branches. A toast shows only in debug config.
     */
    public void trackNewUser(SgpWebviewActivity context, String auth_code) {
        trackPurchase(context, auth_code, "NewUser", 0);
        if ( application.getConfig().isDebug() ) {
            Toast.makeText(context, "LTV Call NewUser", Toast.LENGTH_LONG).show();
        }
    }

    public void trackPurchase(Context context, String auth_code, String sku, int price) {
        Logger.debug(TAG, "finishedPurchase authCode = " + auth_code + " sku = " + sku + " price " + price);
        // A null context, auth code or sku drops the event without tracking or creating config.
        if (context == null || auth_code == null || sku == null) {
            return;
        }
        if (config == null) {
            config = new SgpConfig(context);
        }
        boolean isNewUser = false;
        // Only an exact, case-sensitive "NewUser" counts as registration; any other sku is a
        // purchase.
        if (sku.compareTo("NewUser") == 0) {
            isNewUser = true;
        }
        Logger.debug(TAG, "finishedPurchase isNewUser = " + isNewUser);
        if (facebookLogger != null) {
            try {
                if ( isNewUser ) {
                    facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
                    Logger.debug(TAG, "facebook EVENT_NAME_COMPLETED_REGISTRATION");
                } else {
                    // Price is taken as whole yen; 480 becomes a purchase of 480 JPY.
                    BigDecimal decimal = BigDecimal.valueOf(price);
                    facebookLogger.logPurchase(decimal, Currency.getInstance(Locale.JAPAN));
                    Logger.debug(TAG, "facebook logPurchase price = " + price);
                }
            } catch (Exception e) {
            }
        }
        // A new user sends ADJUST_NEWUSER_EVENT_TOKEN with the auth code as a callback parameter.
        // A purchase sends ADJUST_CUSTOM_EVENT_TOKEN with the price as JPY revenue. Exceptions are
        // swallowed, so a failure loses only that event.
        if (adjustEnabled) {
            AdjustEvent adjustEvent = null;
            try {
                String eventToken = "";
                if ( isNewUser ) {
                    eventToken = config.getValue("ADJUST_NEWUSER_EVENT_TOKEN");
                    adjustEvent = new AdjustEvent(eventToken);
                    adjustEvent.addCallbackParameter("auth_code", auth_code);
                    Adjust.trackEvent(adjustEvent);
                    Logger.debug(TAG, "finishedPurchase Adjust isNewUser");
                } else {
                    eventToken = config.getValue("ADJUST_CUSTOM_EVENT_TOKEN");
                    adjustEvent = new AdjustEvent(eventToken);
                    adjustEvent.setRevenue(price, "JPY");
                    Adjust.trackEvent(adjustEvent);
                    Logger.debug(TAG, "finishedPurchase Adjust eventId = " + eventToken);
                }
            } catch ( Exception e ) {
            }
        }
    }

    public void handleInstall(Activity activity, Intent extra) {
        Logger.debug(TAG, "installed");
        // Reads _xuniq from the intent's data URI and only logs it; a null intent or URI is
        // skipped.
        if ( extra != null ) {
            Uri data = extra.getData();
            if (data != null) {
                Logger.debug(TAG, "installed uri " + data.toString());
                String xuniq = data.getQueryParameter("_xuniq");
                Logger.debug(TAG, "installed FOX _xuniq= " + xuniq);
            }
        }
    }

    private boolean unusedFlag = false;
    /**
     * Gates every Adjust call in resume, pause and trackPurchase.
     */
    private boolean adjustEnabled = false;
    /**
     * Stays null without FACEBOOK_APPID, and trackPurchase then skips Facebook.
     */
    private AppEventsLogger facebookLogger = null;
    /**
     * Created lazily by initialize or trackPurchase, from whichever context reaches it first.
     */
    public SgpConfig config;
}
