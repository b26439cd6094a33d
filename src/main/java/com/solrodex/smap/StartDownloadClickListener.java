/*
 * Starts a download of the scenario to resume, using the id stored in the preference store, and
 * sends the result to the activity's shared download listener. The static isDownloading flag on
 * the page activity is checked first, so taps made while it is set are ignored until
 * ScenarioDownloadListener clears it.
 */
package com.solrodex.smap;

import android.view.View;

import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.constant.PrefKeys;
import com.solrodex.smap.download.ScenarioDownloader;
import com.solrodex.smap.util.PrefManager;

class StartDownloadClickListener implements View.OnClickListener {

    final MyPageActivity activity;

    StartDownloadClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Logger.info(MyPageActivity.TAG, "mCharacterId = " + activity.mCharacterId + " isDownloading = " + MyPageActivity.isDownloading);

        // ダウンロード中フラグを立てる
        if (!MyPageActivity.isDownloading) {
            // Set before the download begins, so a tap arriving while this download is running
            // skips the block.
            MyPageActivity.isDownloading = true;
            Logger.debug(MyPageActivity.TAG, "changeStartImage \u30b9\u30c8\u30fc\u30ea\u30fc\u518d\u958b");

            System.gc();

            ScenarioDownloader downloader = new ScenarioDownloader(activity, this.activity.mListener);
            downloader.download(PrefManager.getInstance().getString(PrefKeys.RESUME_SCENARIO_ID));
        }

    }
}
