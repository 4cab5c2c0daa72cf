/*
 * Wrapper that holds a list of AppInfo together with a sync version, and can persist both locally
 * through setCookies.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.AppInfo;
import com.jie.tool.util.LibSPUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class AppCloudVo extends BaseVo {

    private long synVersion;
    private List<AppInfo> data;

    public long getSynVersion() {
        return synVersion;
    }

    public void setSynVersion(long synVersion) {
        this.synVersion = synVersion;
    }

    public List<AppInfo> getData() {
        return data;
    }

    public void setData(List<AppInfo> data) {
        this.data = data;
    }

    /**
     * Stores synVersion under app_syn_time in LibSPUtil and saves this whole object, list
     * included, under app_cloud in Hawk; set both fields before calling.
     */
    public void setCookies(){
        LibSPUtil.getInstance().put("app_syn_time",synVersion);
        Hawk.put("app_cloud",this);
    }
}
