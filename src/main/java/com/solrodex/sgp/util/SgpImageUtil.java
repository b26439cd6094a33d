/*
 * Reads the screen width in pixels from the current display metrics, so the value changes when the
 * device rotates; BaseActivity scales its design units by it.
 */
package com.solrodex.sgp.util;

import android.content.Context;

/**
 * 画像・画面サイズ.
 */
public final class SgpImageUtil {

    private SgpImageUtil() {
    }

    /** 画面幅(px). */
    public static int getDispWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
