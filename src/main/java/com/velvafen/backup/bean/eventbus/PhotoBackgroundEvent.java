/*
 * Event that carries a background image id string, which is fixed at construction and has no
 * setter.
 */
package com.velvafen.backup.bean.eventbus;

public class PhotoBackgroundEvent {

    private String bgImageId;

    public PhotoBackgroundEvent(String bgImageId) {
        this.bgImageId = bgImageId;
    }

    public String getBgImageId() {
        return bgImageId;
    }
}
