/*
 * Wrapper extending BaseVo that holds one ALiYunOssParamResponse in data; its toString prints only
 * data and no fields inherited from BaseVo.
 */
package com.velvafen.backup.bean.vo;

import com.velvafen.backup.bean.ALiYunOssParamResponse;

public class ALiYunOssParamVo extends BaseVo {

    private ALiYunOssParamResponse data;

    public ALiYunOssParamResponse getData() {
        return data;
    }

    public void setData(ALiYunOssParamResponse data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ALiYunOssParamVo{" +
                "data=" + data +
                '}';
    }
}
