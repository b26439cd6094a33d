/*
 * Clears the unread mail in MailStatusManager and then opens the mailbox page with no id, the same
 * steps the collection screen's mail entry takes.
 */
package com.solrodex.smap;

import android.view.View;

import com.solrodex.smap.manager.MailStatusManager;

/**
 * メールボックスへ; opening it clears the unread mail.
 */
class GotoMailBoxListener implements View.OnClickListener {

    final YouHaveGotMailActivity activity;

    GotoMailBoxListener(final YouHaveGotMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        MailStatusManager.getInstance().clearUnreadMail();
        activity.openContentPage("html_file_path_mailbox_format", null);
    }
}
