// Stand-in for the maker's library com.jie.tool: the kinds of runtime permission, each with its Android permission.
package com.jie.tool.bean;

import android.Manifest;

public enum PermType {
    CONTACT_READ(Manifest.permission.READ_CONTACTS),
    CONTACT_MODIFY(Manifest.permission.WRITE_CONTACTS),
    CALL_LOG_READ(Manifest.permission.READ_CALL_LOG),
    CALL_LOG_MODIFY(Manifest.permission.WRITE_CALL_LOG),
    MSG_READ(Manifest.permission.READ_SMS);

    private final String permission;

    PermType(String permission) {
        this.permission = permission;
    }

    /** The android.permission name. */
    public String getPermission() {
        return permission;
    }
}
