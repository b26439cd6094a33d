/*
 * Opens the FAQ entry tapped in FaqListActivity's list; the row's item must be a FaqInfo, and its
 * id fills the second placeholder of the html_file_path_faq_format string.
 */
package com.solrodex.smap;

import android.view.View;
import android.widget.AdapterView;

import com.solrodex.smap.model.FaqInfo;

/**
 * FAQの項目を開きます.
 */
class FaqItemClickListener implements AdapterView.OnItemClickListener {

    final FaqListActivity activity;

    FaqItemClickListener(final FaqListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final FaqInfo faq = (FaqInfo) parent.getItemAtPosition(position);
        activity.openContentPage("html_file_path_faq_format", faq.id);
    }
}
