/*
 * Opens the same purchase screen as OpenBuyStoryCategoryListener and passes the main scenario
 * value as scenarioKbn. It also adds a title extra holding the resource key for the buy-story page
 * title, not resolved text.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

class OpenBuyStoryTitleListener implements View.OnClickListener {

    final MyPageActivity activity;

    OpenBuyStoryTitleListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

    Intent intent = new Intent(this.activity.getApplication(), BuyStoryCategoryInfoActivity.class);
    intent.putExtra("scenarioKbn", this.activity.mConfig.getString("scenario_kbn_main"));
    intent.putExtra("title", "page_title_buy_story");
    this.activity.startActivity(intent);

    }

}
