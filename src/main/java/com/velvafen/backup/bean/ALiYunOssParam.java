package com.velvafen.backup.bean;

import java.io.Serializable;

/**
 * One form field of the OSS upload; ALiYunOssParamResponse.params is positional
 * (OSSAccessKeyId, key, policy, Signature).
 */
public class ALiYunOssParam implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
