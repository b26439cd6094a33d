/*
 * Reports whether unread mail exists, based on the count the game engine stores as a string in
 * PrefManager. It resets that count to zero when the mailbox is opened.
 */
package com.solrodex.smap.manager;

import com.solrodex.sgp.log.Logger;
import com.solrodex.smap.constant.PrefKeys;
import com.solrodex.smap.util.PrefManager;

/**
 * メール未読状態. The game engine writes the unread count; opening the mailbox clears it.
 */
public final class MailStatusManager {

    private static final MailStatusManager INSTANCE = new MailStatusManager();

    public static MailStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean hasUnreadMail(String userId) {
        String count = PrefManager.getInstance().getString(PrefKeys.UNREAD_MAIL);
        Logger.debug("MailStatusManager", "hasUnreadMail userId = " + userId + " count = " + count);
        // An unset count means no unread mail, and a non-numeric value throws
        // NumberFormatException. Example: "3" gives true and "0" gives false.
        return count != null && Integer.parseInt(count) > 0;
    }

    /** メールボックスを開いた: all mail read. */
    public void clearUnreadMail() {
        PrefManager.getInstance().putString(PrefKeys.UNREAD_MAIL, "0");
    }
}
