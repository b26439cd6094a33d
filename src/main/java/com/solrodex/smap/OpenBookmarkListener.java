/*
 * Logs and then opens the bookmark-loading screen; the intent is built on the application object
 * and started from the page activity, with no extras or flags.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

import com.solrodex.sgp.log.Logger;

class OpenBookmarkListener implements View.OnClickListener {

    final MyPageActivity activity;

    OpenBookmarkListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Logger.debug(MyPageActivity.TAG, "to LoadBookMarkActivity");
        final Intent intent = new Intent(activity.getApplication(), LoadBookMarkActivity.class);
        activity.startActivity(intent);
    }

}
