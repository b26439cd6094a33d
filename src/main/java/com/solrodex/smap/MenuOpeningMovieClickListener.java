/*
 * Calls BaseActivity.startPrologue from the menu: the prologue scenario is downloaded and, once a
 * path comes back, loaded into the game engine.
 */
package com.solrodex.smap;

import android.view.View;

/**
 * メニュー: オープニング (the prologue).
 */
class MenuOpeningMovieClickListener implements View.OnClickListener {

    final MenuListActivity activity;

    MenuOpeningMovieClickListener(final MenuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startPrologue();
    }
}
