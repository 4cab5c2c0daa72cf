package com.velvafen.backup.bean.vo;

/**
 * Answer of the phone number check.
 */
public class CheckPhoneVo extends BaseVo {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
