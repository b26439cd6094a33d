/*
 * Clears the unread-mail state in MailStatusManager and then opens the mailbox page with no id, so
 * the state is cleared as soon as the tap lands.
 */
package com.solrodex.smap;

import android.view.View;

import com.solrodex.smap.manager.MailStatusManager;

/**
 * コレクション: メールボックス; opening it clears the unread mail.
 */
class CollectionMailClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    CollectionMailClickListener(final CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        MailStatusManager.getInstance().clearUnreadMail();
        activity.openContentPage("html_file_path_mailbox_format", null);
    }
}
