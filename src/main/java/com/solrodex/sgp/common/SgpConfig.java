/*
 * Looks up the app's resources by name at run time and treats string resources as settings:
 * missing drawables and strings come back null, a missing setting comes back empty, and a flag
 * counts as on only for the exact text "1".
 */
package com.solrodex.sgp.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * アプリのリソースと設定を名前で引く. Settings are string resources (res/values/config.xml).
 */
public class SgpConfig {

    private final Context context;

    public SgpConfig(Context context) {
        this.context = context;
    }

    /** リソースID. 0 when there is no such resource. */
    public int getResourceId(String name, String type) {
        // getIdentifier searches this app's own package, so a name must match a resource name
        // exactly; the result is 0 when nothing matches, which the getters below check before
        // loading.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getIdentifier(String name, String type) {
        return getResourceId(name, type);
    }

    public int getLayoutId(String name) {
        return getResourceId(name, "layout");
    }

    /** 画像. null when there is no such drawable. */
    public Drawable getDrawable(String name) {
        int id = getResourceId(name, "drawable");
        // The null theme loads the drawable without applying any theme attributes.
        return id == 0 ? null : context.getResources().getDrawable(id, null);
    }

    /** 文字列. null when there is no such string. */
    public String getString(String name) {
        int id = getResourceId(name, "string");
        return id == 0 ? null : context.getString(id);
    }

    /** 設定値. "" when the setting is absent. */
    public String getValue(String key) {
        String value = getString(key);
        return value == null ? "" : value;
    }

    /** 接続先サーバ番号: 0 production, 1 staging, 2 development. */
    public int getServerNo() {
        // SERVER_NO must hold an integer; an absent or non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(getValue("SERVER_NO"));
    }

    public int getEnvironment() {
        return getServerNo();
    }

    public boolean isDebug() {
        return "1".equals(getValue("DEBUG"));
    }
}
