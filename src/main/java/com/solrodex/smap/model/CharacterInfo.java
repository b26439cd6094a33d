/*
 * Holds one character from the content data. Besides the id, name, list image and picture, it
 * keeps the public, display and pack values that decide which characters appear and which belong
 * to the chosen pack.
 */
package com.solrodex.smap.model;

/**
 * キャラクター情報 (one entry of the content data's "characters").
 */
public class CharacterInfo {

    private final String id;
    private final String name;
    private final String imageName;
    private final String imagePath;
    /** 公開シナリオがあるか. */
    public final boolean isPublic;
    /** 表示するか. */
    public final boolean display;
    /** 所属パック. */
    public final String pack;

    /**
     * imageName comes from the JSON key image and imagePath from picture; either is an empty
     * string when the key is absent.
     */
    public CharacterInfo(String id, String name, String imageName, String imagePath, boolean isPublic,
            boolean display, String pack) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.isPublic = isPublic;
        this.display = display;
        this.pack = pack;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** 一覧画像. */
    public String getImageName() {
        return imageName;
    }

    /** 立ち絵. */
    public String getImagePath() {
        return imagePath;
    }
}
