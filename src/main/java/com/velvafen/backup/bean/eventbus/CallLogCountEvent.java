/*
 * Empty event class; its type is the whole message, with no payload.
 */
package com.velvafen.backup.bean.eventbus;

public class CallLogCountEvent {
}
