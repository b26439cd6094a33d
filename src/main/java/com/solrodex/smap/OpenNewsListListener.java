/*
 * Opens the news list screen from the page activity on each tap, using an intent built on the
 * application object that carries no extras.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

class OpenNewsListListener implements View.OnClickListener {

    final MyPageActivity activity;

    OpenNewsListListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(activity.getApplication(), NewsListActivity.class);
        activity.startActivity(intent);
    }
}
