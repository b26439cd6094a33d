/*
 * Sends the user straight from the new-mail screen to my page when clicked, through the activity's
 * goMyPage.
 */
package com.solrodex.smap;

import android.view.View;

/**
 * メールを見ずにマイページへ.
 */
class SkipMailBoxListener implements View.OnClickListener {

    final YouHaveGotMailActivity activity;

    SkipMailBoxListener(final YouHaveGotMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.goMyPage();
    }
}
