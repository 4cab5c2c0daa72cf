/*
 * Empty event class with no payload; its type is the entire message.
 */
package com.velvafen.backup.bean.eventbus;

public class LoginOutEvent {
}
