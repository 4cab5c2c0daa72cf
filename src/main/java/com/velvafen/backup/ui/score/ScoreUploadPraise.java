/*
 * Uploads one image in two steps. It first requests upload parameters from PhotoEngine.getQNToken
 * under a random UUID-based ".jpg" name. It then uploads the compressed file through Upload inside
 * a TaskExecutor task, and passes the final URL to the callback. The error flag reports a failure
 * at most once for each upload call, and upload resets it. All fields hold the state of the
 * current call, so a new upload on the same instance replaces them.
 */
package com.velvafen.backup.ui.score;

import com.velvafen.backup.bean.vo.ALiYunOssParamVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.Upload;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.TaskExecutor;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

public class ScoreUploadPraise {
    /**
     * Reset in upload; once any step has reported onError, later failures of the same call are not
     * reported again.
     */
    boolean error = false;
    private BaseActivity activity;
    ScoreUploadCallBack callBack;
    private LocalMedia localMedia;

    public void upload(BaseActivity act, LocalMedia localMedia, ScoreUploadCallBack callBack) {
        error = false;
        this.callBack = callBack;
        this.activity = act;
        this.localMedia = localMedia;
        getToken();
    }

    private void getToken() {
        PhotoEngine.getQNToken(0L, "gc", UUID.randomUUID() + ".jpg", new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T bean) {
                ALiYunOssParamVo vo = (ALiYunOssParamVo) bean;
                // A response with null data is treated as a failure rather than uploaded.
                if (vo.getData() != null)
                    uploadPhoto(vo);
                else if (!error) {
                    callBack.onError();
                    error = true;
                }
            }

            @Override
            public void onError() {
                if (!error) {
                    callBack.onError();
                    error = true;
                }
            }
        });
    }

    private void uploadPhoto(ALiYunOssParamVo vo) {
        TaskExecutor.executeTask(activity, () -> {
            // The file is read from the compressed path, not the original one.
            new Upload(vo, new File(localMedia.getCompressPath()), new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject response, T bean) {
                    callBack.onComplete(vo.getData().getFinalUrl());
                }

                @Override
                public void onError() {
                    // The error is sent to the callback through LibAppUtils.runOnUI, and only if
                    // no error has been reported yet and a callback is set.
                    if (!error && callBack != null) {
                        LibAppUtils.runOnUI(() -> {
                            callBack.onError();
                        });
                        error = true;
                    }
                }
            });

        });
    }
}
