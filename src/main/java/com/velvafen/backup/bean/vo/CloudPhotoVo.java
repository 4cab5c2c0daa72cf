/*
 * Wrapper extending BaseVo whose data holds a list of PhotoCloud entries.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.PhotoCloud;

import java.util.List;

public class CloudPhotoVo extends BaseVo {

    private List<PhotoCloud> data;

    public List<PhotoCloud> getData() {
        return data;
    }

    public void setData(List<PhotoCloud> data) {
        this.data = data;
    }
}
