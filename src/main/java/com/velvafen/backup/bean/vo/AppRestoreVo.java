/*
 * Carries the sync version and total count returned after an app restore, and writes them to local
 * preferences.
 */
package com.velvafen.backup.bean.vo;

import com.jie.tool.util.LibSPUtil;

public class AppRestoreVo extends BaseVo {

    private long synVersion;
    private int totalCount;

    public long getSynVersion() {
        return synVersion;
    }

    public void setSynVersion(long synVersion) {
        this.synVersion = synVersion;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Writes to the same app_syn_time key as AppCloudVo, so whichever runs last wins; totalCount
     * goes to app_cloud_count.
     */
    public void setCookies(){
        LibSPUtil.getInstance().put("app_syn_time",synVersion);
        LibSPUtil.getInstance().put("app_cloud_count",totalCount);
    }
}
