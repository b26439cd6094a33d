/*
 * Reacts to any button of the restart dialog, because which is ignored. It dismisses the dialog,
 * calls the activity's resaveRestartApplication, and then queues an empty message so that
 * RestartHandler exits the app on a later pass of the message loop.
 */
package com.solrodex.smap;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

/**
    * 再起動ダイアログ
    */
class RestartDialogClickListener implements DialogInterface.OnClickListener {

    final MyPageActivity activity;

    RestartDialogClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.resaveRestartApplication();

        new RestartHandler(this).sendEmptyMessage(0);
    }
}
