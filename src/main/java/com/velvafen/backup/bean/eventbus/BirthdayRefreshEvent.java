/*
 * Empty event class; its type alone is the message, with no data.
 */
package com.velvafen.backup.bean.eventbus;

public class BirthdayRefreshEvent {
}
