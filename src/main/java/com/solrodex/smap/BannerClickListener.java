/*
 * Opens a banner's address with an ACTION_VIEW intent and lets the system pick the app; the
 * clicked view must be a BannerView, because its URL is read through a cast.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrodex.smap.ui.BannerView;

/**
 * バナーのURLを開きます.
 */
class BannerClickListener implements View.OnClickListener {

    final MyPageActivity activity;

    BannerClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((BannerView) view).getUrl())));
    }
}
