/*
 * Scroll callback for the page activity: on every scroll event it looks up the banner view by its
 * id name and asks that view to refresh.
 */
package com.solrodex.smap;

import com.solrodex.smap.ui.BannerView;
import com.solrodex.smap.ui.ObservableScrollView;

class BannerScrollListener implements ObservableScrollView.ScrollListener {

    final MyPageActivity activity;

    BannerScrollListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll() {
        final BannerView bannerView =
                (BannerView) activity.findViewById(activity.getResourceIdTypeId("bv_Banner"));
        bannerView.refresh();
    }

}
