/*
 * Applies a tapped settings button to the modes ScenarioManager stores, then refreshes the
 * matching button row on the settings activity. The view id is compared with the button ids kept
 * on the activity: the on and off ids set the BGM mode, and any other id sets a speed mode.
 */
package com.solrodex.smap;

import android.view.View;

import com.solrodex.smap.scenario.ScenarioManager;

/**
 * 速度・BGMボタン. Set only on the five mode buttons, so a speed button that is neither normal
 * nor fast is the full button.
 */
class SettingsClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == activity.onButtonId || id == activity.offButtonId) {
            ScenarioManager.getInstance().setOnOffMode(
                    id == activity.onButtonId ? ScenarioManager.OnOffMode.On : ScenarioManager.OnOffMode.Off);
            activity.updateOnOffButtons();
        } else {
            // Example: an id equal to neither normalButtonId nor fastButtonId falls through to
            // Batch.
            ScenarioManager.getInstance().setSpeedMode(id == activity.normalButtonId ? ScenarioManager.SpeedMode.Normal
                    : id == activity.fastButtonId ? ScenarioManager.SpeedMode.Fast : ScenarioManager.SpeedMode.Batch);
            activity.updateSpeedButtons();
        }
    }
}
