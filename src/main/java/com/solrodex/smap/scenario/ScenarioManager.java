/*
 * Stores play settings as strings in PrefManager: text speed, BGM on or off, the player's name and
 * the chosen pack. It also checks whether an interrupted story exists. Enum modes are stored by
 * name, so renaming an enum constant makes old stored values fail in valueOf.
 */
package com.solrodex.smap.scenario;

import com.solrodex.smap.constant.PrefKeys;
import com.solrodex.smap.util.PrefManager;

/**
 * シナリオ設定: speed, BGM, player name and pack, kept in PrefManager.
 */
public final class ScenarioManager {

    /** 文字送り速度. */
    public enum SpeedMode { Normal, Fast, Batch }

    /** BGM. */
    public enum OnOffMode { On, Off }

    private static final ScenarioManager INSTANCE = new ScenarioManager();

    public static ScenarioManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call, so PrefManager must be created and initialised before any getter or
     * setter here runs.
     */
    private PrefManager pref() {
        return PrefManager.getInstance();
    }

    public SpeedMode getSpeedMode() {
        String mode = pref().getString(PrefKeys.SPEED_MODE);
        // An unset value means Normal.
        return mode == null ? SpeedMode.Normal : SpeedMode.valueOf(mode);
    }

    public void setSpeedMode(SpeedMode mode) {
        pref().putString(PrefKeys.SPEED_MODE, mode.name());
    }

    public OnOffMode getOnOffMode() {
        String mode = pref().getString(PrefKeys.ON_OFF_MODE);
        // An unset value means On.
        return mode == null ? OnOffMode.On : OnOffMode.valueOf(mode);
    }

    public void setOnOffMode(OnOffMode mode) {
        pref().putString(PrefKeys.ON_OFF_MODE, mode.name());
    }

    public void setName(String firstName, String lastName) {
        pref().putString(PrefKeys.FIRST_NAME, firstName);
        pref().putString(PrefKeys.LAST_NAME, lastName);
    }

    /** プレイヤー名(名). */
    public String getPlayerName() {
        return pref().getString(PrefKeys.FIRST_NAME);
    }

    /**
     * Only the first name decides registration; an empty string counts as unregistered.
     */
    public boolean isNameRegistered() {
        String name = getPlayerName();
        return name != null && name.length() > 0;
    }

    /** 中断ストーリーがあるか. */
    public boolean hasResumeStory() {
        // Reads the resume id that the game engine writes; null or empty means there is no story
        // to resume.
        String id = pref().getString(PrefKeys.RESUME_SCENARIO_ID);
        return id != null && id.length() > 0;
    }

    public void setPack(String pack) {
        pref().putString(PrefKeys.PACK, pack);
    }

    public String getPack() {
        return pref().getString(PrefKeys.PACK);
    }
}
