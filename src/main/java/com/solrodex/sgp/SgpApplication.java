/*
 * Gives two app-wide values: the PACK_ID setting read through SgpConfig, and a per-install user id
 * kept in the private "sgp" preferences.
 */
package com.solrodex.sgp;

import android.app.Application;
import android.content.SharedPreferences;

import com.solrodex.sgp.common.SgpConfig;

import java.util.UUID;

/**
 * 基盤アプリケーション. Holds the pack id setting and the user id made on first use.
 */
public class SgpApplication extends Application {

    private static final String USER_ID = "user_id";

    public String getPackId() {
        // A new SgpConfig is made on every call, and an absent PACK_ID comes back empty rather
        // than null.
        return new SgpConfig(this).getValue("PACK_ID");
    }

    /** ユーザID. Made once and kept in SharedPreferences (getUserId() is a hidden int method of ContextWrapper). */
    public String getSgpUserId() {
        SharedPreferences pref = getSharedPreferences("sgp", MODE_PRIVATE);
        String userId = pref.getString(USER_ID, null);
        // Only the first call on an install finds no stored id; apply updates the in-memory
        // preferences at once and writes to disk in the background, so later calls in this process
        // return the same UUID.
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            pref.edit().putString(USER_ID, userId).apply();
        }
        return userId;
    }
}
