package com.velvafen.backup.bean.vo;

/**
 * Comma-separated answer of the app duplicate check.
 */
public class AppCheckVo extends BaseVo {
    private String data;

    public String getData() {
        return data;
    }
}
