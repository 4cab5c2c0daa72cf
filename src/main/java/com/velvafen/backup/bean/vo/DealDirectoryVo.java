/*
 * Wrapper extending BaseVo whose data holds one PhotoDirectory.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.PhotoDirectory;

public class DealDirectoryVo extends BaseVo {

    private PhotoDirectory data;

    public PhotoDirectory getData() {
        return data;
    }

    public void setData(PhotoDirectory data) {
        this.data = data;
    }
}
