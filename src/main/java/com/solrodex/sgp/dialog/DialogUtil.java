/*
 * Shows a one-button message dialog over an activity; with a null listener the OK button only
 * dismisses it.
 */
package com.solrodex.sgp.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * ダイアログ表示.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /** メッセージとOKボタンのダイアログ. */
    public static void showMessage(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
