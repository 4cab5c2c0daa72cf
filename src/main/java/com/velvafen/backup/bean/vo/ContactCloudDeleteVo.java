/*
 * Holds the sync version and contact counts returned after cloud contacts are deleted, with
 * setCookies to record them locally.
 */
package com.velvafen.backup.bean.vo;

import com.jie.tool.util.LibSPUtil;

public class ContactCloudDeleteVo extends BaseVo {

    private long synVersion;
    private int phoneCount;
    private int historyCount;

    public long getSynVersion() {
        return synVersion;
    }

    public void setSynVersion(long synVersion) {
        this.synVersion = synVersion;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    /**
     * Writes the same three keys as ContactBackUpVo, so after a delete the stored phone count,
     * history count and sync time take this reply's values.
     */
    public void setCookies(){
        LibSPUtil.getInstance().put("contact_cloud_count",phoneCount);
        LibSPUtil.getInstance().put("contact_history_count",historyCount);
        LibSPUtil.getInstance().put("contact_syn_time",synVersion);
    }
}
