/*
 * On a tap, reads the first name from SettingsActivity's et_firstName field and passes it,
 * together with the last_name string setting, to the shared ScenarioManager.
 */
package com.solrodex.smap;

import android.view.View;
import android.widget.EditText;

import com.solrodex.smap.scenario.ScenarioManager;

/**
 * 名前変更ボタン: the typed first name and the configured last name.
 */
class ChangeNameClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    ChangeNameClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final EditText firstName = (EditText) activity.findViewById(activity.getResourceIdTypeId("et_firstName"));
        // The text is read at click time, so an empty field passes an empty first name, and an
        // absent last_name resource passes null.
        ScenarioManager.getInstance().setName(firstName.getText().toString(), activity.mConfig.getString("last_name"));
    }
}
