/*
 * Ends the common prologue on the name registration activity when the register button is clicked;
 * the clicked view itself is ignored.
 */
package com.solrodex.smap;

import android.view.View;

/**
 * [登録]ボタン.
 */
class RegistButtonClickListener implements View.OnClickListener {

    final NameRegistrationActivity activity;

    RegistButtonClickListener(final NameRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.endCommonPrologue();
    }
}
