/*
 * Holds one app download as plain mutable fields. The five-argument constructor fills the
 * descriptive fields, and downloadId is set afterwards through its own setter.
 */
package com.velvafen.backup.bean;

/**
 * An app download, one row of AppDAO's app_download table.
 */
public class App {
    /**
     * The five-argument constructor does not take this value, so it stays 0 until setDownloadId is
     * called.
     */
    private int downloadId;
    private String name;
    private String pkgName;
    private String url;
    private String path;
    private String logo;

    /**
     * Builds an empty object, with every String null and downloadId 0, to be filled one field at a
     * time through the setters.
     */
    public App() {
    }

    public App(String name, String pkgName, String url, String path, String logo) {
        this.name = name;
        this.pkgName = pkgName;
        this.url = url;
        this.path = path;
        this.logo = logo;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
