package com.velvafen.backup.bean;

/**
 * Details of an app from the server; only the download address is read.
 */
public class AppDetail {
    private String apkUrl;

    public String getApkUrl() {
        return apkUrl;
    }
}
