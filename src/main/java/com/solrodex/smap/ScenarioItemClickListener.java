/*
 * Handles a tap on a scenario list row by downloading that row's scenario. When the download
 * reports back on the main thread, it loads the resulting file into the game through the hosting
 * activity.
 */
package com.solrodex.smap;

import android.view.View;
import android.widget.AdapterView;

import com.solrodex.smap.download.ScenarioDownloader;
import com.solrodex.smap.model.ScenarioItem;

/**
 * シナリオ一覧の行: downloads the row's scenario, then loads it in the game.
 */
class ScenarioItemClickListener implements AdapterView.OnItemClickListener, ScenarioDownloader.DownloadListener {

    final BaseActivity activity;

    ScenarioItemClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The adapter's items must be ScenarioItem objects, since the row item is cast to read its
        // id.
        new ScenarioDownloader(activity, this).download(((ScenarioItem) parent.getItemAtPosition(position)).id);
    }

    @Override
    public void onDownloadFinished(final int status, final String filePath, final String scenarioId) {
        activity.loadGame(filePath);
    }
}
