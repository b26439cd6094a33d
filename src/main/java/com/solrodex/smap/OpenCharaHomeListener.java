/*
 * Opens the character home screen for the pack character held by the page activity, passing that
 * id as characterId. When the id is null, the tap only writes a debug log and no screen opens.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

import com.solrodex.sgp.log.Logger;

class OpenCharaHomeListener implements View.OnClickListener {

    final MyPageActivity activity;

    OpenCharaHomeListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        if (this.activity.mPackCharaID != null) {
            Intent intent = new Intent(this.activity.getApplicationContext(), CharaHomeActivity.class);
            intent.putExtra("characterId", this.activity.mPackCharaID);
            this.activity.startActivity(intent);
        } else {
            Logger.debug(MyPageActivity.TAG, "null mPackCharaID");
        }

    }
}
