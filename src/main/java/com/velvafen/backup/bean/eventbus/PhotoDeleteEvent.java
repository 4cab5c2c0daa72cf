/*
 * Event that carries an int position, set at construction with no setter.
 */
package com.velvafen.backup.bean.eventbus;

public class PhotoDeleteEvent {

    private int position;

    public PhotoDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
