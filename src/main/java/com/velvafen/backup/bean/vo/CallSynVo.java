/*
 * Carries the sync version and total count after a call log sync, without the list itself.
 */
package com.velvafen.backup.bean.vo;

import com.jie.tool.util.LibSPUtil;

public class CallSynVo extends BaseVo {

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
     * Writes the same two call_ keys as CallLogListVo but leaves that class's Hawk-cached list
     * untouched, so the cached list may lag the stored count.
     */
    public void setCookies(){
        LibSPUtil.getInstance().put("call_syn_time",synVersion);
        LibSPUtil.getInstance().put("call_cloud_count",totalCount);
    }
}
