/*
 * Receives the server's WeChat order fields by name and exposes them only through getters. Every
 * field name equals its JSON key except payPackage, which needs the annotation to be matched.
 */
package com.velvafen.backup.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order, copied into a PayReq; the server's key "package" is a Java keyword.
 */
public class WXPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a String, so it is passed on exactly as received, with no conversion to a number.
     */
    private String timestamp;
    @SerializedName("package")
    private String payPackage;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPayPackage() {
        return payPackage;
    }

    public String getSign() {
        return sign;
    }
}
