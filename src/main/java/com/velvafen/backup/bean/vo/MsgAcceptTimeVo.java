package com.velvafen.backup.bean.vo;

import java.util.List;

/**
 * Accept times of the SMS already in the cloud, as strings.
 */
public class MsgAcceptTimeVo extends BaseVo {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
