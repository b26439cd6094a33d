/*
 * Holds one startup guide page, with the id and image name read from the content data's guide
 * entries.
 */
package com.solrodex.smap.entity;

/**
 * スタートアップガイドの1ページ.
 */
public class GuidePage {

    public final String id;
    private final String imageName;

    public GuidePage(String id, String imageName) {
        this.id = id;
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }
}
