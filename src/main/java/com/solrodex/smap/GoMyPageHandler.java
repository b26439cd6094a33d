/*
 * Moves from GoMyPageActivity to MyPageActivity when any message arrives and ignores the message's
 * content; the main looper runs handleMessage on the UI thread whichever thread sends, and
 * finishing the splash removes it from the back stack.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrodex.sgp.log.Logger;

/**
 * スプラッシュからマイページへ遷移します.
 */
class GoMyPageHandler extends Handler {

    final GoMyPageActivity activity;

    GoMyPageHandler(final GoMyPageActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        Logger.debug(GoMyPageActivity.TAG, "to MyPageActivity");
        activity.startActivity(new Intent(activity.getApplicationContext(), MyPageActivity.class));
        activity.finish();
    }
}
