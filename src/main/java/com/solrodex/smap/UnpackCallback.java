/*
 * Receives the content unpack result on the UI thread and logs it, then closes the progress
 * dialog. On success it initialises my page; on failure it shows the configured unpack error
 * message.
 */
package com.solrodex.smap;

import com.solrodex.sgp.SgpApplication;
import com.solrodex.sgp.dialog.DialogUtil;
import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.util.BitmapLoader;

/**
 * TARファイル展開完了: initialises my page, or shows an error.
 */
class UnpackCallback implements BitmapLoader.UnpackListener {

    final MyPageActivity activity;

    UnpackCallback(final MyPageActivity activity, final SgpApplication app) {
        this.activity = activity;
    }

    @Override
    public void onUnpacked(final boolean success) {
        Logger.info(MyPageActivity.TAG, "onUnpacked success = " + success);
        // The dialog is closed before either branch, so it never stays up after the unpack
        // finishes.
        activity.dismissDialog();
        if (success) {
            activity.inisialize();
        } else {
            DialogUtil.showMessage(activity, activity.mConfig.getString("dialog_msg_unpack_error"));
        }
    }
}
