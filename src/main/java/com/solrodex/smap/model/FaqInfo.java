/*
 * Holds one FAQ entry's id and image name as read from the content data's faq array.
 */
package com.solrodex.smap.model;

/**
 * よくある質問の1項目.
 */
public class FaqInfo {

    public final String id;
    private final String imageName;

    public FaqInfo(String id, String imageName) {
        this.id = id;
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }
}
