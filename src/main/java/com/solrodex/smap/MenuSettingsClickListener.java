/*
 * Opens the settings screen when the menu's settings entry is clicked, starting SettingsActivity
 * with an intent built from the menu activity's application context.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

/**
 * メニュー: 設定.
 */
class MenuSettingsClickListener implements View.OnClickListener {

    final MenuListActivity activity;

    MenuSettingsClickListener(final MenuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), SettingsActivity.class));
    }
}
