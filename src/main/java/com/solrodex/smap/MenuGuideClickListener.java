/*
 * Opens StartupGuideListActivity from the menu list; its rows open through GuideItemClickListener.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;

/**
 * メニュー: スタートアップガイド.
 */
class MenuGuideClickListener implements View.OnClickListener {

    final MenuListActivity activity;

    MenuGuideClickListener(final MenuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), StartupGuideListActivity.class));
    }
}
