/*
 * Empty event class; it carries no payload beyond its type.
 */
package com.velvafen.backup.bean.eventbus;

public class PhotoModifyEvent {
}
