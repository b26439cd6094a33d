/*
 * Handler queued by RestartDialogClickListener. On any message, it reaches the page activity
 * through that listener's activity field and calls exitApp.
 */
package com.solrodex.smap;

import android.os.Handler;
import android.os.Message;

// ハンドラ

class RestartHandler extends Handler {

    final RestartDialogClickListener dialogListener;

    RestartHandler(final RestartDialogClickListener dialogListener ) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void handleMessage(final Message msg) {

        // アプリ終了
        this.dialogListener.activity.exitApp();
        super.handleMessage(msg);

    }
}
