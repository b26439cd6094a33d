/*
 * Marks the photos as seen in ContentManager and then opens the photo album page with no id.
 */
package com.solrodex.smap;

import android.view.View;

import com.solrodex.smap.manager.ContentManager;

/**
 * コレクション: フォトアルバム; opening it marks the photos seen.
 */
class CollectionPhotoClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    CollectionPhotoClickListener(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        ContentManager.getInstance().markPhotoSeen();
        activity.openContentPage("html_file_path_photo_format", null);
    }
}
