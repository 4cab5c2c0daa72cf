package com.velvafen.backup.bean;

/**
 * A notice from the stored "notice" JSON: shown once per version, to app versions below code.
 */
public class NoticeInfo {
    private int version;
    private int code;
    private String info;

    public int getVersion() {
        return version;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
