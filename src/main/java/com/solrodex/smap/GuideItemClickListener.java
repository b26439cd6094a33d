/*
 * Opens StartupGuideDetailActivity for the row tapped in the startup guide list; the row's item
 * must be a GuidePage, and its id goes into the "guideId" extra.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrodex.smap.entity.GuidePage;

/**
 * スタートアップガイドの項目を開きます.
 */
class GuideItemClickListener implements AdapterView.OnItemClickListener {

    final StartupGuideListActivity activity;

    GuideItemClickListener(final StartupGuideListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final GuidePage page = (GuidePage) parent.getItemAtPosition(position);
        final Intent intent = new Intent(activity.getApplicationContext(), StartupGuideDetailActivity.class);
        intent.putExtra("guideId", page.id);
        activity.startActivity(intent);
    }
}
