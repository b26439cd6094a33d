/*
 * Thin static front for android.util.Log that passes the caller's tag and message through
 * unchanged; it offers verbose, debug, info and error but no warn, and the private constructor
 * prevents instances.
 */
package com.solrodex.sgp.log;

import android.util.Log;

/**
 * ログ出力. Passes each call on to android.util.Log at the same level.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
