/*
 * Empty event class; it carries nothing beyond its own type.
 */
package com.velvafen.backup.bean.eventbus;

public class NoteRefreshEvent {
}
