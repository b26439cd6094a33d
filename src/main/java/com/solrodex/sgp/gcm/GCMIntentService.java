/*
 * Handles callbacks from the GCM base service: registration and unregistration write or delete the
 * id in the private "sgp_gcm" preferences, errors are only logged, and each non-empty "message"
 * extra becomes a notification titled with the app name that opens the app's launch screen when
 * tapped.
 */
package com.solrodex.sgp.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solrodex.sgp.log.Logger;

/**
 * プッシュ通知を受け取るサービスです。
 * Keeps the registration id and shows each message as a notification that opens the app.
 */
public class GCMIntentService extends com.google.android.gcm.GCMBaseIntentService {

    static final String TAG = GCMIntentService.class.getSimpleName();
    static final String PREFS = "sgp_gcm";
    static final String KEY_REG_ID = "registration_id";
    static final String CHANNEL_ID = "sgp_push";

    public GCMIntentService(String senderId) {
        super(senderId);
    }

    /**
     * 登録IDを保存します。
     */
    @Override
    protected void onRegistered(Context context, String regId) {
        Logger.info(TAG, "registered " + regId);
        // apply writes in the background, and each new registration replaces the stored id.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_REG_ID, regId).apply();
    }

    /**
     * 保存した登録IDを削除します。
     */
    @Override
    protected void onUnregistered(Context context, String regId) {
        Logger.info(TAG, "unregistered " + regId);
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().remove(KEY_REG_ID).apply();
    }

    @Override
    protected void onError(Context context, String errorId) {
        Logger.error(TAG, "error " + errorId);
    }

    /**
     * メッセージを通知として表示します。An empty message posts nothing.
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        String text = intent.getStringExtra("message");
        if (text == null || text.isEmpty()) {
            Logger.debug(TAG, "empty message, no notification");
            return;
        }
        // The title is the app_name string looked up by name, and it also serves as the channel
        // name below.
        String title = getString(getResources().getIdentifier("app_name", "string", getPackageName()));
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message;
        // FLAG_IMMUTABLE keeps its intent from being filled in by whoever fires it.
        PendingIntent pi = PendingIntent.getActivity(this, 0, launch,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification must name a channel, so the channel is registered and passed
        // to the builder; registering the same id again still leaves a single channel. Older
        // releases use the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setAutoCancel(true).setContentIntent(pi);
        // The fixed id 1 means each new message replaces the notification still shown instead of
        // adding another.
        nm.notify(1, builder.build());
        Logger.debug(TAG, "notified " + text);
    }
}
