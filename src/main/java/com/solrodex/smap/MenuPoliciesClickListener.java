/*
 * Opens the policies page from the menu list with no id, using the html_file_path_policies_format
 * string.
 */
package com.solrodex.smap;

import android.view.View;

/**
 * メニュー: 規約.
 */
class MenuPoliciesClickListener implements View.OnClickListener {

    final MenuListActivity activity;

    MenuPoliciesClickListener(final MenuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.openContentPage("html_file_path_policies_format", null);
    }
}
