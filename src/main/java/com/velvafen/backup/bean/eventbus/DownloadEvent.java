/*
 * Empty event class with no fields; receivers can only check its type.
 */
package com.velvafen.backup.bean.eventbus;

public class DownloadEvent {
}
