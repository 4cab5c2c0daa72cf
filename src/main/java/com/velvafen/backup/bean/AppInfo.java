package com.velvafen.backup.bean;

import android.graphics.drawable.Drawable;

/**
 * An app: installed (name, pkgName, appLogo) or in the cloud (id, name, pkgName, iconUrl).
 */
public class AppInfo {
    private String id;
    private String name;
    private String pkgName;
    private String iconUrl;
    /**
     * Local only; transient, so Gson (requests, Hawk) leaves it out.
     */
    private transient Drawable appLogo;

    public String getId() {
        return id;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Drawable getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(Drawable appLogo) {
        this.appLogo = appLogo;
    }
}
