/*
 * Wraps one private SharedPreferences file in a singleton where every value is a string, with
 * boolean flags stored as "true" or "false". createInstance makes the object and init binds the
 * preferences. Both must run before getString or putString, which otherwise have no preferences to
 * use.
 */
package com.solrodex.smap.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrodex.smap.constant.PrefKeys;

/**
 * アプリのプリファレンス. Every value is kept as a string, as the game engine writes them.
 */
public final class PrefManager {

    /** プリファレンスファイル名. */
    public static final String PREF_NAME = "smap";

    private static PrefManager instance;

    private SharedPreferences pref;

    public static PrefManager createInstance(Context context) {
        // Later calls return the first instance and ignore their context.
        if (instance == null) {
            instance = new PrefManager();
        }
        return instance;
    }

    public static PrefManager getInstance() {
        // Null until createInstance has run.
        return instance;
    }

    public void init(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** null when unset. */
    public String getString(String key) {
        return pref.getString(key, null);
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread before returning.
        pref.edit().putString(key, value).commit();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    private boolean getFlag(String key) {
        // An unset value, or any value other than "true", reads as false.
        return "true".equals(getString(key));
    }

    public void setGameRunning(boolean running) {
        putString(PrefKeys.GAME_RUNNING, String.valueOf(running));
    }

    public void setContinueFlag(boolean flag) {
        putString(PrefKeys.CONTINUE_FLAG, String.valueOf(flag));
    }

    public void setIllegalTransition(boolean illegal) {
        putString(PrefKeys.ILLEGAL_TRANSITION, String.valueOf(illegal));
    }

    public boolean isIllegalTransition() {
        return getFlag(PrefKeys.ILLEGAL_TRANSITION);
    }

    public void setInitialDataLoaded(boolean loaded) {
        putString(PrefKeys.INITIAL_DATA_LOADED, String.valueOf(loaded));
    }

    public boolean isInitialDataLoaded() {
        return getFlag(PrefKeys.INITIAL_DATA_LOADED);
    }
}
