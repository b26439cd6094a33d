/*
 * Answers a tap by showing a message dialog over the page activity, with its text taken from the
 * configuration's need-internet-access string.
 */
package com.solrodex.smap;

import android.view.View;

import com.solrodex.sgp.dialog.DialogUtil;

class NeedInternetClickListener implements View.OnClickListener {

    final MyPageActivity activity;

    NeedInternetClickListener(final MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        DialogUtil.showMessage(activity.mActivity, activity.mConfig.getString("dialog_msg_need_internet_access"));

    }

}
