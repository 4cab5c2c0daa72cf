/*
 * Holds a contact restore reply: the sync version, the phone and history counts, and two contact
 * lists named list and delete.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.PhoneContact;
import com.jie.tool.util.LibSPUtil;

import java.util.List;

public class ContactRestoryVo extends BaseVo {

    private long synVersion;
    private int phoneCount;
    private int historyCount;
    /**
     * list and delete are only carried for the caller, and setCookies stores neither of them.
     */
    private List<PhoneContact> list;
    private List<PhoneContact> delete;

    public List<PhoneContact> getList() {
        return list;
    }

    public void setList(List<PhoneContact> list) {
        this.list = list;
    }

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

    public List<PhoneContact> getDelete() {
        return delete;
    }

    public void setDelete(List<PhoneContact> delete) {
        this.delete = delete;
    }

    /**
     * Persists only the three scalar values under the contact_ keys that the other contact
     * wrappers share, overwriting whatever a backup or delete stored earlier.
     */
    public void setCookies(){
        //更新
        LibSPUtil.getInstance().put("contact_history_count",historyCount);
        LibSPUtil.getInstance().put("contact_cloud_count",phoneCount);
        LibSPUtil.getInstance().put("contact_syn_time",synVersion);
    }
}
