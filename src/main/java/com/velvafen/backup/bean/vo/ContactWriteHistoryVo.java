/*
 * Carries the sync version and history count returned after contact history is written.
 */
package com.velvafen.backup.bean.vo;

import com.jie.tool.util.LibSPUtil;

public class ContactWriteHistoryVo extends BaseVo {

    private long synVersion;
    private int historyCount;

    public long getSynVersion() {
        return synVersion;
    }

    public void setSynVersion(long synVersion) {
        this.synVersion = synVersion;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    /**
     * Writes the history count, then the sync time; contact_cloud_count keeps its earlier stored
     * value because this reply has no phone count.
     */
    public void setCookies(){
        LibSPUtil.getInstance().put("contact_history_count",historyCount);
        LibSPUtil.getInstance().put("contact_syn_time",synVersion);
    }
}
