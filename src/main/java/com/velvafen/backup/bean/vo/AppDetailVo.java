/*
 * Wrapper extending BaseVo whose data holds one AppDetail.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.AppDetail;

public class AppDetailVo extends BaseVo {

    private AppDetail data;

    public AppDetail getData() {
        return data;
    }

    public void setData(AppDetail data) {
        this.data = data;
    }
}
