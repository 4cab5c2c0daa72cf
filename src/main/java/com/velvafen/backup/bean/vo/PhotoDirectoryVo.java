/*
 * Wrapper extending BaseVo whose data holds a list of PhotoDirectory entries, with no local
 * persistence.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.PhotoDirectory;

import java.util.List;

public class PhotoDirectoryVo extends BaseVo {

    private List<PhotoDirectory> data;

    public List<PhotoDirectory> getData() {
        return data;
    }

    public void setData(List<PhotoDirectory> data) {
        this.data = data;
    }

}
