/*
 * Opens the menu list screen. Unlike the sibling listeners, it sets NEW_TASK and CLEAR_TOP, so if
 * that screen is already in the task, the activities above it are finished rather than a new copy
 * being stacked.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

import com.solrodex.sgp.log.Logger;

class OpenMenuListListener implements View.OnClickListener {

    final MyPageActivity activity;

    OpenMenuListListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Logger.debug(MyPageActivity.TAG, "to MenuListActivity");
        final Intent intent = new Intent(activity.getApplication(), MenuListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

}
