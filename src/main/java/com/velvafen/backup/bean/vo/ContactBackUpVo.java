/*
 * Carries the sync version and the phone and history counts returned after a contact backup, and
 * saves them locally.
 */
package com.velvafen.backup.bean.vo;

import com.jie.tool.util.LibSPUtil;

public class ContactBackUpVo extends BaseVo {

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
     * Stores three LibSPUtil values: historyCount to contact_history_count, phoneCount to
     * contact_cloud_count and synVersion to contact_syn_time; any field left unset writes its
     * default of 0.
     */
    public void setCookies(){
        LibSPUtil.getInstance().put("contact_history_count",historyCount);
        LibSPUtil.getInstance().put("contact_cloud_count",phoneCount);
        LibSPUtil.getInstance().put("contact_syn_time",synVersion);
    }
}
