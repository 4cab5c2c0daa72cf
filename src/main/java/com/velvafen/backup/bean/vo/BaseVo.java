package com.velvafen.backup.bean.vo;

/**
 * Answer of the server; subclasses add their payload in data. code names an error, e.g.
 * "auth.token.old".
 */
public class BaseVo {
    private String code;

    public String getCode() {
        return code;
    }
}
