/*
 * Holds one scenario's id, owning character id and title. toString returns the title, so a plain
 * ArrayAdapter list shows titles.
 */
package com.solrodex.smap.model;

/**
 * シナリオ情報.
 */
public class ScenarioItem {

    public final String id;
    public final String title;
    private final String characterId;

    public ScenarioItem(String id, String characterId, String title) {
        this.id = id;
        this.characterId = characterId;
        this.title = title;
    }

    public String getCharacterId() {
        return characterId;
    }

    @Override
    public String toString() {
        return title;
    }
}
