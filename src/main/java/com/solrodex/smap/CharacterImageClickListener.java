/*
 * Opens CharaHomeActivity for the character id fixed when the listener was made; the "characterId"
 * extra name must match the one CharaHomeActivity reads.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

/**
 * キャラクター画像: opens the character's home.
 */
class CharacterImageClickListener implements View.OnClickListener {

    final BuyStoryCategoryInfoActivity activity;
    final String characterId;

    CharacterImageClickListener(final BuyStoryCategoryInfoActivity activity, final String characterId) {
        this.activity = activity;
        this.characterId = characterId;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(activity.getApplicationContext(), CharaHomeActivity.class);
        intent.putExtra("characterId", characterId);
        activity.startActivity(intent);
    }
}
