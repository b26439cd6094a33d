/*
 * Holds the key strings under which app state is kept in PrefManager's string preferences. These
 * keys are shared by the app and the game engine, which writes some of them. The class cannot be
 * instantiated.
 */
package com.solrodex.smap.constant;

/**
 * プリファレンスのキー. The scenario, bookmark, mail and transition keys are written by the game
 * engine.
 */
public final class PrefKeys {

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private PrefKeys() {
    }

    /** 中断シナリオID. */
    public static final String SCENARIO_ID = "SCENARIO_ID";
    /** 中断ストーリー名. */
    public static final String STORY_NAME = "STORY_NAME";
    /** 中断チャプター番号. */
    public static final String CHAPTER_NUMBER = "CHAPTER_NUMBER";
    /** 続きから再開するシナリオID. */
    public static final String RESUME_SCENARIO_ID = "RESUME_SCENARIO_ID";
    /** しおり: scenario ids, comma separated. */
    public static final String BOOKMARKS = "BOOKMARKS";
    /** 未読メール数. */
    public static final String UNREAD_MAIL = "UNREAD_MAIL";
    /** 不正遷移フラグ. */
    public static final String ILLEGAL_TRANSITION = "ILLEGAL_TRANSITION";
    /** ゲーム実行中フラグ. */
    public static final String GAME_RUNNING = "GAME_RUNNING";
    /** 続きからフラグ. */
    public static final String CONTINUE_FLAG = "CONTINUE_FLAG";
    /** 初回起動データ取得済み. */
    public static final String INITIAL_DATA_LOADED = "INITIAL_DATA_LOADED";
    /** 既読ID: news and photo ids, comma separated. */
    public static final String SEEN_IDS = "SEEN_IDS";
    /**
     * Holds a ScenarioManager.SpeedMode name that is read back with valueOf, so the stored text
     * must match an enum name exactly.
     */
    public static final String SPEED_MODE = "SPEED_MODE";
    /**
     * Holds an OnOffMode name; ScenarioManager reads an unset value as On.
     */
    public static final String ON_OFF_MODE = "ON_OFF_MODE";
    /**
     * Player first name; a non-empty value is what makes ScenarioManager treat the name as
     * registered.
     */
    public static final String FIRST_NAME = "FIRST_NAME";
    public static final String LAST_NAME = "LAST_NAME";
    /**
     * Pack name that CharacterPackUtil compares with each character's pack.
     */
    public static final String PACK = "PACK";
}
