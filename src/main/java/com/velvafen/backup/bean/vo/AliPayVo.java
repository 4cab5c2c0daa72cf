package com.velvafen.backup.bean.vo;

/**
 * Alipay order string for PayTask.payV2.
 */
public class AliPayVo extends BaseVo {
    private String data;

    public String getData() {
        return data;
    }
}
