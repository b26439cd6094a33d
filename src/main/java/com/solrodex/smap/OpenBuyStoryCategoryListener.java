/*
 * Opens the story-category purchase screen when tapped. The intent carries one extra, scenarioKbn,
 * set to whatever the configuration holds for the main scenario key at the moment of the tap.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

import com.solrodex.sgp.log.Logger;

/**
 *
 * 特定のストーリーカテゴリの購入画面を表示します。
 *
 *
 */
class OpenBuyStoryCategoryListener implements View.OnClickListener {

    final MyPageActivity activity;

    OpenBuyStoryCategoryListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        Logger.info(MyPageActivity.TAG, "to BuyStoryCategoryInfoActivity");

    Intent intent = new Intent(activity
            .getApplicationContext(), BuyStoryCategoryInfoActivity.class);
    intent.putExtra("scenarioKbn", activity
            .mConfig.getString("scenario_kbn_main"));
    activity.startActivity(intent);
    }
}
