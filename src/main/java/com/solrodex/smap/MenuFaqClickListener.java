/*
 * Opens FaqListActivity from the menu list; the FAQ rows then open through FaqItemClickListener.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

/**
 * メニュー: よくある質問.
 */
class MenuFaqClickListener implements View.OnClickListener {

    final MenuListActivity activity;

    MenuFaqClickListener(final MenuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), FaqListActivity.class));
    }
}
