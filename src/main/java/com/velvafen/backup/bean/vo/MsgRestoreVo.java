/*
 * Carries the sync version and total count after a message restore.
 */
package com.velvafen.backup.bean.vo;

import com.jie.tool.util.LibSPUtil;

public class MsgRestoreVo extends BaseVo {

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
     * Writes them under msg_syn_time and msg_cloud_count; zero is stored for either field the
     * reply left unset.
     */
    public void setCookies(){
        LibSPUtil.getInstance().put("msg_syn_time",synVersion);
        LibSPUtil.getInstance().put("msg_cloud_count",totalCount);
    }
}
