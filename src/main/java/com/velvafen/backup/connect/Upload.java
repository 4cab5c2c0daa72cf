/*
 * Uploads one file as a multipart form POST to the upload domain named in an ALiYunOssParamVo,
 * sending the four signed form fields that object carries alongside the file. The constructor
 * starts the upload, and the outcome goes to an HttpCallBack.
 */
package com.velvafen.backup.connect;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.velvafen.backup.bean.vo.ALiYunOssParamVo;
import com.velvafen.backup.bean.vo.BaseVo;

import java.io.File;

public class Upload {

    private ALiYunOssParamVo aLiYunOssParamVo;
    private File fileParam;
    private HttpCallBack httpCallBack;


    public Upload(ALiYunOssParamVo aLiYunOssParamVo, File fileParam, HttpCallBack httpCallBack) {

        this.httpCallBack = httpCallBack;
        this.fileParam = fileParam;
        this.aLiYunOssParamVo = aLiYunOssParamVo;

        sendRequest();

    }

    public void sendRequest() {
        ANRequest.MultiPartBuilder multiPartBuilder = AndroidNetworking.upload(aLiYunOssParamVo.getData().getUploadDomain());

        multiPartBuilder.setContentType("multipart/form-data");
        // The fields are read by position, so getParams() must hold at least four entries in the
        // order access key id, key, policy, signature; with fewer, this throws inside the
        // constructor.
        multiPartBuilder.addMultipartParameter("OSSAccessKeyId", aLiYunOssParamVo.getData().getParams().get(0).getValue());
        multiPartBuilder.addMultipartParameter("key", aLiYunOssParamVo.getData().getParams().get(1).getValue());
        multiPartBuilder.addMultipartParameter("policy", aLiYunOssParamVo.getData().getParams().get(2).getValue());
        multiPartBuilder.addMultipartParameter("Signature", aLiYunOssParamVo.getData().getParams().get(3).getValue());
        multiPartBuilder.addMultipartFile("file", fileParam);
        // Any successful response counts as done: its body is ignored, and onSuccess gets a new
        // BaseVo with a null JSONObject.
        multiPartBuilder.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (httpCallBack != null) {
                    httpCallBack.onSuccess(null, new BaseVo());
                }
            }

            @Override
            public void onError(ANError error) {
                // Only the error body is logged; the callback learns just that the upload failed.
                Log.d("Upload", String.valueOf(error.getErrorBody()));
                if (httpCallBack != null) {
                    httpCallBack.onError();
                }
            }

        });
    }



}
