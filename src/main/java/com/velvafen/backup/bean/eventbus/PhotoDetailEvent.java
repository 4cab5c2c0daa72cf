/*
 * Empty event class; its type alone is the message, with no fields.
 */
package com.velvafen.backup.bean.eventbus;

public class PhotoDetailEvent {
}
