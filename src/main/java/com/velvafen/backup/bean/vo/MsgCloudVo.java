package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.Msg;

import java.util.List;

/**
 * One page of cloud SMS.
 */
public class MsgCloudVo extends BaseVo {
    private List<Msg> data;

    public List<Msg> getData() {
        return data;
    }
}
