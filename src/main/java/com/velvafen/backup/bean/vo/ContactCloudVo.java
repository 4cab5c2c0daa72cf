/*
 * Wraps the cloud contact list with its sync version and phone count; setCookies decodes the list
 * and persists it.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.utils.ContactUtil;
import com.jie.tool.util.LibSPUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class ContactCloudVo extends BaseVo {

    private long synVersion;
    private int phoneCount;
    private List<PhoneContact> data;

    public List<PhoneContact> getData() {
        return data;
    }

    public void setData(List<PhoneContact> data) {
        this.data = data;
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

    public void setCookies(){
        // decodeContact runs on data before the Hawk put, so the cached object is saved only after
        // that call has processed the list.
        ContactUtil.decodeContact(data);
        LibSPUtil.getInstance().put("contact_syn_time",synVersion);
        LibSPUtil.getInstance().put("contact_cloud_count",phoneCount);
        // Saving this object stores the list, version and count together under contact_cloud_list.
        Hawk.put("contact_cloud_list",this);
    }
}
