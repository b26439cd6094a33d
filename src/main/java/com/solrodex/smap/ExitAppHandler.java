/*
 * For any message it handles, it logs, marks the game as no longer running in the preference store
 * and then asks the page activity to exit, so the stored flag is already false when the exit
 * starts.
 */
package com.solrodex.smap;

import android.os.Handler;
import android.os.Message;

import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.util.PrefManager;

// ハンドラ

class ExitAppHandler extends Handler {

    final MyPageActivity activity;

    ExitAppHandler(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {

        // エンジンからの終了の場合
        Logger.info(MyPageActivity.TAG, "\u30a8\u30f3\u30b8\u30f3\u304b\u3089\u306e\u7d42\u4e86\u51e6\u7406");
        PrefManager.getInstance().setGameRunning(false);
        this.activity.exitApp();

        super.handleMessage(msg);

    }
}
