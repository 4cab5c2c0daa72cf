/*
 * Wrapper extending BaseVo whose data holds a list of VipProduct entries.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.VipProduct;

import java.util.List;

public class VipProductVo extends BaseVo {

    private List<VipProduct> data;

    public List<VipProduct> getData() {
        return data;
    }

    public void setData(List<VipProduct> data) {
        this.data = data;
    }
}
