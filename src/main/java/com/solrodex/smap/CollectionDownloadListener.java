/*
 * Receives the end of a prologue download started from CollectionActivity and hands the file path
 * to BaseActivity.loadGame.
 */
package com.solrodex.smap;

import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.download.ScenarioDownloader;

/**
 * プロローグのダウンロード完了: clears the downloading flag and loads the game.
 */
class CollectionDownloadListener implements ScenarioDownloader.DownloadListener {

    final CollectionActivity activity;

    CollectionDownloadListener(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFinished(final int status, final String filePath, final String scenarioId) {
        Logger.debug(CollectionActivity.TAG, "onDownloadFinished status = " + status + " scenarioId = " + scenarioId);
        // The flag is cleared before loadGame's null check, so it resets whether or not the
        // download produced a path.
        activity.isDownloading = false;
        activity.loadGame(filePath);
    }
}
