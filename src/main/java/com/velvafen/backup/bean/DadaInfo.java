package com.velvafen.backup.bean;

import java.io.Serializable;

/**
 * An exported contacts file found on the phone: name, path, size in bytes, last-modified time.
 */
public class DadaInfo implements Serializable {
    private String name;
    private String path;
    private long size;
    private long time;

    public DadaInfo(String name, String path, long size, long time) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }
}
