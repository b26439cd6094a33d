/*
 * Passes a tap on the collection's guidance entry to CollectionActivity.restartPrologue.
 */
package com.solrodex.smap;

import android.view.View;

/**
 * コレクション: 初回案内 (the prologue again).
 */
class CollectionGuidanceClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    CollectionGuidanceClickListener(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.restartPrologue();
    }
}
