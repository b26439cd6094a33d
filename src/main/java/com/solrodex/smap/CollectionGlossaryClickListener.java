/*
 * Opens the glossary page from the collection screen; no id is passed, so only the content folder
 * fills the format.
 */
package com.solrodex.smap;

import android.view.View;

/**
 * コレクション: 用語集.
 */
class CollectionGlossaryClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    CollectionGlossaryClickListener(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.openContentPage("html_file_path_glossary_format", null);
    }
}
