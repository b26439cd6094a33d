/*
 * Static helpers that answer character and pack questions from ContentManager and ScenarioManager:
 * whether a character has public scenarios, what the prologue scenario id is, and which character
 * belongs to the saved pack.
 */
package com.solrodex.smap.util;

import com.solrodex.smap.manager.ContentManager;
import com.solrodex.smap.model.CharacterInfo;
import com.solrodex.smap.scenario.ScenarioManager;

import java.util.List;

/**
 * キャラクターとパックの判定.
 */
public final class CharacterPackUtil {

    /** コンテンツ画面に画像を挿入する位置: the content FrameLayout starts empty. */
    public static int characterViewIndex = 0;

    private CharacterPackUtil() {
    }

    /** 公開シナリオがあるか. */
    public static boolean isPublicScenarios(CharacterInfo characterInfo) {
        return characterInfo.isPublic;
    }

    /** プロローグのシナリオID. */
    public static String getPrologueScenario() {
        return ContentManager.getInstance().getPrologueScenario();
    }

    /** 閲覧パックのキャラクターID, null when no character is in the pack. */
    public static String getPackCharaId(List<CharacterInfo> characters) {
        // With no saved pack nothing matches and the result is null. Otherwise the first character
        // in list order whose pack equals the saved one wins.
        String pack = ScenarioManager.getInstance().getPack();
        for (CharacterInfo character : characters) {
            if (pack != null && pack.equals(character.pack)) {
                return character.getId();
            }
        }
        return null;
    }
}
