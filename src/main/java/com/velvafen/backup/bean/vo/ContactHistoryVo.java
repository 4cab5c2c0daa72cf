/*
 * Wraps the contact history list and caches it locally once it is decoded.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.utils.ContactUtil;
import com.jie.tool.util.LibSPUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class ContactHistoryVo extends BaseVo {

    private List<PhoneContact> data;

    public List<PhoneContact> getData() {
        return data;
    }

    public void setData(List<PhoneContact> data) {
        this.data = data;
    }

    public void setCookies() {
        ContactUtil.decodeContact(data);
        // Copies the stored contact_syn_time into contact_history_time, because this class has no
        // sync version field of its own; this tags the cached history with the sync time that was
        // current when it was saved.
        LibSPUtil.getInstance().put("contact_history_time",LibSPUtil.getInstance().getLong("contact_syn_time"));
        Hawk.put("contact_history_list",this);
    }

}
