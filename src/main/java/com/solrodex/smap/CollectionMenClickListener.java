/*
 * Opens BuyStoryCategoryInfoActivity from the collection screen and passes the scenario_kbn_main
 * string setting as the "scenarioKbn" extra; an absent setting sends null.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

/**
 * コレクション: 男性キャラ (the main story category).
 */
class CollectionMenClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    CollectionMenClickListener(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(activity.getApplicationContext(), BuyStoryCategoryInfoActivity.class);
        intent.putExtra("scenarioKbn", activity.mConfig.getString("scenario_kbn_main"));
        activity.startActivity(intent);
    }
}
