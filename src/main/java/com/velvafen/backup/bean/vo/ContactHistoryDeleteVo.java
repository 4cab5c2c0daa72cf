/*
 * Carries the sync version and history count returned after contact history is deleted.
 */
package com.velvafen.backup.bean.vo;

import com.jie.tool.util.LibSPUtil;

public class ContactHistoryDeleteVo extends BaseVo {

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
     * Updates only contact_syn_time and contact_history_count; contact_cloud_count keeps its
     * earlier stored value.
     */
    public void setCookies(){
        LibSPUtil.getInstance().put("contact_syn_time",synVersion);
        LibSPUtil.getInstance().put("contact_history_count",historyCount);
    }
}
