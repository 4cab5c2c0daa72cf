/*
 * Empty event class; its type alone is the signal, and it holds no data.
 */
package com.velvafen.backup.bean.eventbus;

public class LoginInEvent {
}
