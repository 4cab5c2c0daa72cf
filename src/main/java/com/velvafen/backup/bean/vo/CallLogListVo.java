/*
 * Holds a call log list from the cloud with its sync version and total count, and can persist all
 * three locally through setCookies.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.CallLog;
import com.jie.tool.util.LibSPUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class CallLogListVo extends BaseVo {

    private long synVersion;
    private int totalCount;
    private List<CallLog> data;

    public List<CallLog> getData() {
        return data;
    }

    public void setData(List<CallLog> data) {
        this.data = data;
    }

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
     * Writes synVersion and totalCount to LibSPUtil under call_syn_time and call_cloud_count, then
     * caches the whole object under call_cloud_list in Hawk; set the fields first, or their zero
     * defaults are stored.
     */
    public void setCookies(){
        LibSPUtil.getInstance().put("call_syn_time",synVersion);
        LibSPUtil.getInstance().put("call_cloud_count",totalCount);
        Hawk.put("call_cloud_list",this);
    }

    /**
     * Leaves out totalCount.
     */
    @Override
    public String toString() {
        return "CallLogListVo{" +
                "data=" + data +
                ", synVersion=" + synVersion +
                '}';
    }
}
