// Stand-in for the maker's library com.jie.tool: the "updateInfo" parameter (Gson bean) describing the newest app version.
package com.jie.tool.bean;

public class UpdateInfo {

    /** 1 = an update is offered. */
    private int type;
    private int versionCode;
    private String versionName;

    public int getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
