package com.velvafen.backup.bean;

/**
 * Cloud space of the account, in bytes.
 */
public class SpaceInfo {
    private long used;
    private long total;

    public long getUsed() {
        return used;
    }

    public long getTotal() {
        return total;
    }
}
