/*
 * Starts downloading the prologue scenario when the prologue image is clicked; the id comes from
 * the loaded content data, and the finished download goes to the buy-story activity's listener on
 * the main thread.
 */
package com.solrodex.smap;

import android.content.Context;
import android.view.View;

import com.solrodex.smap.download.ScenarioDownloader;
import com.solrodex.smap.util.CharacterPackUtil;

/**
 * プロローグ画像: downloads the prologue, then the activity's listener loads it.
 */
class PrologueImageClickListener implements View.OnClickListener {

    final Context context;
    final BuyStoryCategoryInfoActivity activity;

    PrologueImageClickListener(final Context context, final BuyStoryCategoryInfoActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The activity's listener field is read at click time, so it must already be set when the
        // image can be clicked.
        new ScenarioDownloader(context, activity.listener).download(CharacterPackUtil.getPrologueScenario());
    }
}
