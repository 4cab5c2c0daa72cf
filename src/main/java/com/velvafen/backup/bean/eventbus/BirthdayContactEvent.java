/*
 * Event that carries a contact name in a public, mutable field.
 */
package com.velvafen.backup.bean.eventbus;

public class BirthdayContactEvent {

    public String name;

    public BirthdayContactEvent(String name) {
        this.name = name;
    }
}
