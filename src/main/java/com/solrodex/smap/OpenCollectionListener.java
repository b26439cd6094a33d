/*
 * Logs and then opens the collection screen from the page activity, using an intent built on the
 * application object with no extras or flags.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

import com.solrodex.sgp.log.Logger;

class OpenCollectionListener implements View.OnClickListener {

    final MyPageActivity activity;

    OpenCollectionListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Logger.debug(MyPageActivity.TAG, "to CollectionActivity");
        final Intent intent = new Intent(activity.getApplication(), CollectionActivity.class);
        activity.startActivity(intent);

    }

}
