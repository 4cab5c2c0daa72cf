/*
 * Wrapper extending BaseVo that holds one SpaceInfo; its toString prints only that object and no
 * inherited BaseVo fields.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.SpaceInfo;

public class SpaceInfoVo extends BaseVo {

    private SpaceInfo data;

    public SpaceInfo getData() {
        return data;
    }

    public void setData(SpaceInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SpaceInfoVo{" +
                "data=" + data +
                '}';
    }
}
