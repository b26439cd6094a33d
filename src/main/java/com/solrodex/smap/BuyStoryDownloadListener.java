/*
 * Receives the end of a scenario download for BuyStoryCategoryInfoActivity, logs the status and
 * scenario id under that screen's tag, and passes only the file path to BaseActivity.loadGame,
 * which shows an error dialog for a null path and otherwise starts the engine.
 */
package com.solrodex.smap;

import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.download.ScenarioDownloader;

/**
 * ダウンロードしたシナリオでゲームを読み込みます.
 */
class BuyStoryDownloadListener implements ScenarioDownloader.DownloadListener {

    final BuyStoryCategoryInfoActivity activity;

    BuyStoryDownloadListener(final BuyStoryCategoryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFinished(final int status, final String filePath, final String scenarioId) {
        Logger.debug(BuyStoryCategoryInfoActivity.TAG, "onDownloadFinished status = " + status + " scenarioId = " + scenarioId);
        activity.loadGame(filePath);
    }
}
