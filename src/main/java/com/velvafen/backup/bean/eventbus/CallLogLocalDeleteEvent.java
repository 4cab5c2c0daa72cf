/*
 * Empty event class that carries no fields; only its type signals anything.
 */
package com.velvafen.backup.bean.eventbus;

public class CallLogLocalDeleteEvent {
}
