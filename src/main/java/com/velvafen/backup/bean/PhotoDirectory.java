package com.velvafen.backup.bean;

import java.io.Serializable;

/**
 * A cloud album: background is the cover URL (may be empty), bgImageId the chosen cover photo's id.
 */
public class PhotoDirectory implements Serializable {
    private String id;
    private String name;
    private String background;
    private int count;
    private String bgImageId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBackground() {
        return background;
    }

    public int getCount() {
        return count;
    }

    public String getBgImageId() {
        return bgImageId;
    }

    public void setBgImageId(String bgImageId) {
        this.bgImageId = bgImageId;
    }
}
