/*
 * Receives the end of a scenario download and logs the status, path and id. It clears the static
 * isDownloading flag so that StartDownloadClickListener will accept another tap, then loads the
 * game from the returned file path whatever the status is.
 */
package com.solrodex.smap;

import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.download.ScenarioDownloader;

class ScenarioDownloadListener implements ScenarioDownloader.DownloadListener {

    final MyPageActivity activity;

    ScenarioDownloadListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFinished(final int status, final String filePath, final String scenarioId) {

        Logger.debug(MyPageActivity.TAG, "OnScenarioDownloadFinishedListener onDownloadFinished status = "
                + status + " filePath = " + filePath + " scenarioId = " + scenarioId);

        // ダウンロード中フラグを下す
        MyPageActivity.isDownloading = false;

        // ダウンロードしたシナリオでゲームを読み込む
        activity.loadGame(filePath);
    }

}
