/*
 * Wrapper extending BaseVo whose data holds one WXPayInfo.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.WXPayInfo;

public class WXPayVo extends BaseVo {

    private WXPayInfo data;

    public WXPayInfo getData() {
        return data;
    }

    public void setData(WXPayInfo data) {
        this.data = data;
    }
}
