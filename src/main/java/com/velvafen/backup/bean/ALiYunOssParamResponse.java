/*
 * Serializable holder for a file parameter name, a final URL, an upload domain and a list of
 * ALiYunOssParam entries. It only stores and returns these values, and every field starts as null.
 */
package com.velvafen.backup.bean;

import java.io.Serializable;
import java.util.List;

public class ALiYunOssParamResponse implements Serializable {
    private  String  fileParamsName;
    private  String  finalUrl;
    private  String  uploadDomain;
    private List<ALiYunOssParam> params;

    public String getFileParamsName() {
        return fileParamsName;
    }

    public void setFileParamsName(String fileParamsName) {
        this.fileParamsName = fileParamsName;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getUploadDomain() {
        return uploadDomain;
    }

    public void setUploadDomain(String uploadDomain) {
        this.uploadDomain = uploadDomain;
    }

    public List<ALiYunOssParam> getParams() {
        return params;
    }

    /**
     * The list is stored by reference and the getter returns that same reference, so changes made
     * through either side show up in this object.
     */
    public void setParams(List<ALiYunOssParam> params) {
        this.params = params;
    }
}
