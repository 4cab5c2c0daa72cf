package com.velvafen.backup.bean;

import java.io.Serializable;

/**
 * A photo stored in the cloud; localCreateTime is the file's time on the phone it came from.
 */
public class PhotoCloud implements Serializable {
    private String id;
    private String cloudPath;
    private long localCreateTime;

    public String getId() {
        return id;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public long getLocalCreateTime() {
        return localCreateTime;
    }
}
