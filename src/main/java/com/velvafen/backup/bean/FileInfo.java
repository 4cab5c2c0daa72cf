/*
 * Carries a file's path, name, size and last-modified time as plain fields, each set separately
 * through its setter with nothing checked.
 */
package com.velvafen.backup.bean;

import java.io.Serializable;

/**
 * A local image file.
 */
public class FileInfo implements Serializable {
    /**
     * Kept apart from name, which is not derived from it here, so the two must be set together to
     * stay in step.
     */
    private String path;
    private String name;
    private long size;
    private long lastModifyTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
}
