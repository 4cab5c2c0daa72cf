/*
 * Uploads the logos of a list of apps one after another and stores each resulting URL on its
 * AppInfo. For each app the chain runs getToken, which asks PhotoEngine for upload parameters,
 * then compressPhoto, which saves and compresses the logo off the UI thread, then uploadPhoto,
 * which sends it and moves on to the next app. uploadCount is both the index of the current app
 * and the number already done. The error flag ensures the caller hears of at most one failure per
 * batch, and a batch must finish before upload is called again because batches share these fields.
 */
package com.velvafen.backup.connect;

import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.bean.vo.ALiYunOssParamVo;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.BitmapUtil;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadIcon {
    BaseActivity activity;
    UploadIconCallBack callBack;

    /**
     * The apps with a logo of the current batch; upload() clears it, so a reused instance starts
     * again from the new list.
     */
    List<AppInfo> appInfoList = new ArrayList<>();
    /**
     * Set on the first failure; later failures are swallowed, and the batch stops because no step
     * calls getToken after a failure.
     */
    boolean error = false;
    int uploadCount = 0;

    public void upload(BaseActivity activity, List<AppInfo> list, UploadIconCallBack callBack) {
        this.error = false;
        this.uploadCount = 0;
        this.callBack = callBack;
        this.activity = activity;
        appInfoList.clear();

        // Apps without a logo are skipped and keep whatever icon URL they already had.
        for (AppInfo appInfo : list) {
            if (appInfo.getAppLogo() != null) {
                appInfoList.add(appInfo);
            }
        }
        if (appInfoList.size() > 0) {
            getToken();
        } else {
            // An empty or logo-less list completes at once, synchronously, on the caller's thread.
            callBack.onComplete();
        }
    }


    final void getToken() {
        // uploadCount indexes the next app, so it must stay below appInfoList.size(); uploadPhoto
        // checks this before calling back here.
        AppInfo bean = appInfoList.get(uploadCount);
        // The remote name is the package name with its dots replaced, so com.example.app becomes
        // com_example_app.png.
        PhotoEngine.getQNToken(0L, "icon", bean.getPkgName().replaceAll("\\.", "_") + ".png", new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T baseResponse) {
                // The callback is expected to deliver an ALiYunOssParamVo; a null data part counts
                // as a failure.
                ALiYunOssParamVo vo = (ALiYunOssParamVo) baseResponse;
                if (vo.getData() != null) {
                    compressPhoto(bean, vo);
                } else if (!error) {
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

    private void compressPhoto(AppInfo bean, ALiYunOssParamVo vo) {
        TaskExecutor.executeTask(activity, () -> {
            // The logo is written to a file first because the compressor works from a file path.
            File savePhotoPath = BitmapUtil.saveLogo(bean);

            Luban.with(activity)
                    .load(savePhotoPath.getPath())
                    .ignoreBy(20)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadPhoto(bean, file, vo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!error && callBack != null) {
                                callBack.onError();
                                error = true;
                                activity.hideProgressDialog();
                                activity.showToast("请检查网络连接");
                            }
                        }
                    })
                    .launch();
        });

    }


    final void uploadPhoto(AppInfo bean, File file, ALiYunOssParamVo vo) {
        TaskExecutor.executeTask(activity, () -> {
            new Upload(vo, file, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject response, T baseResponse) {
                    String url = vo.getData().getFinalUrl();
                    // uploadCount is incremented before the check, so after the last app it equals
                    // the list size and completion fires; otherwise the next app starts with a new
                    // token request.
                    uploadCount++;
                    bean.setIconUrl(url);
                    if (uploadCount >= appInfoList.size()) {
                        // Completion is posted to the UI thread because this callback may run on a
                        // network thread.
                        LibAppUtils.runOnUI(() -> callBack.onComplete());
                    } else {
                        getToken();
                    }
                }

                @Override
                public void onError() {
                    if (!error && callBack != null) {
                        LibAppUtils.runOnUI(() -> callBack.onError());
                        error = true;
                    }
                }
            });
        });
    }


}
