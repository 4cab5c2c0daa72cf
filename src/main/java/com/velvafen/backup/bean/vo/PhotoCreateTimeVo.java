package com.velvafen.backup.bean.vo;

import java.util.List;

/**
 * Local create times of the photos already in the cloud, as strings.
 */
public class PhotoCreateTimeVo extends BaseVo {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
