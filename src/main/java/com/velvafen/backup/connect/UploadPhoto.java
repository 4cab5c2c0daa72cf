/*
 * Uploads a batch of photos one file at a time as a chain of asynchronous callbacks. For each
 * file, getToken fetches upload parameters and compressPhoto shrinks the image with Luban.
 * uploadPhoto then sends the compressed file through Upload, and uploadInfo registers it with the
 * server. Each successful registration advances uploadCount and restarts the chain with getToken
 * until every file is done. All steps share the fields set by upload(), which must run first. The
 * error flag makes sure the callback's onError fires and the progress dialog closes at most once
 * per batch.
 */
package com.velvafen.backup.connect;

import com.velvafen.backup.bean.FileInfo;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.bean.eventbus.PhotoModifyEvent;
import com.velvafen.backup.bean.eventbus.PhotoUploadEvent;
import com.velvafen.backup.bean.vo.ALiYunOssParamVo;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.user.VipUpdateActivity;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibMD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadPhoto {
    private BaseActivity activity;
    private List<FileInfo> fileInfoList;
    private UploadPhotoCallBack callBack;
    /**
     * Set by the first failure in a batch so later failures do not report again; reset by
     * upload().
     */
    private boolean error = false;
    /**
     * Counts files fully registered so far, and so is also the index of the file that getToken
     * processes next.
     */
    private int uploadCount = 0;
    private PhotoDirectory directory;

    public UploadPhoto(BaseActivity activity) {
        this.activity = activity;
    }

    public void upload(FileInfo fileInfo, PhotoDirectory directory, UploadPhotoCallBack callBack) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        fileInfoList.add(fileInfo);
        upload(fileInfoList, directory, callBack);
    }

    /**
     * Resets the per-batch state before starting the chain. The list must hold at least one file,
     * because getToken reads fileInfoList.get(uploadCount) starting at 0.
     */
    public void upload(List<FileInfo> fileInfoList, final PhotoDirectory directory, UploadPhotoCallBack callBack) {
        this.fileInfoList = fileInfoList;
        this.directory = directory;
        error = false;
        uploadCount = 0;
        this.callBack = callBack;
        activity.showProgressDialog("开始上传照片...");
        getToken();
    }

    /**
     * Runs once per file, each time with a fresh random .jpg name. The size requested always
     * covers the whole batch, not just the files still left.
     */
    private void getToken() {
        String fileName = UUID.randomUUID().toString() + ".jpg";
        PhotoEngine.getQNToken(getChooseFileSize(), "photo", fileName, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T t) {
                final ALiYunOssParamVo vo = (ALiYunOssParamVo) t;
                // A response without data is treated as lack of cloud space rather than as a
                // network error.
                if (vo.getData() != null) {
                    compressPhoto(fileInfoList.get(uploadCount), vo);
                } else {
                    activity.hideProgressDialog();
                    // Both buttons report onSpaceError; only the second one also opens the upgrade
                    // screen.
                    UIHelper.showTowButtonDialog(activity, "云空间不足，赶快来升级空间吧！", "狠心拒绝", "立即前往", new UIHelper.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            callBack.onSpaceError();
                        }
                    }, () -> {
                        callBack.onSpaceError();
                        VipUpdateActivity.lunch(activity);
                    });
                }
            }

            @Override
            public void onError() {
                // Only the first failure in a batch notifies the callback and hides the dialog.
                if (!error) {
                    callBack.onError();
                    error = true;
                    activity.hideProgressDialog();
                }
            }
        });
    }

    private void compressPhoto(final FileInfo fileInfo, final ALiYunOssParamVo aLiYunOssParamVo) {
        // Compresses the local file with an ignoreBy threshold of 512; the result arrives
        // asynchronously in onSuccess.
        Luban.with(activity)
                .load(fileInfo.getPath())
                .ignoreBy(512)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Passes on the file Luban produced, not the original at
                        // fileInfo.getPath().
                        uploadPhoto(fileInfo, file, aLiYunOssParamVo);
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
                }).launch();
    }

    private void uploadPhoto(final FileInfo fileInfo, final File file,
                             final ALiYunOssParamVo aLiYunOssParamVo) {
        new Upload(aLiYunOssParamVo, new File(file.getAbsolutePath()), new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T t) {
                aLiYunOssParamVo.getData().getFinalUrl();
                // The file is only registered with the server after the storage upload has
                // succeeded.
                uploadInfo(fileInfo, aLiYunOssParamVo);
            }

            @Override
            public void onError() {
                if (!error && callBack != null) {
                    // This failure path hands callBack.onError to LibAppUtils.runOnUI instead of
                    // calling it directly.
                    LibAppUtils.runOnUI(() -> callBack.onError());
                    error = true;
                    activity.hideProgressDialog();
                }
            }
        });
    }

    private void uploadInfo(final FileInfo fileInfo, final ALiYunOssParamVo aLiYunOssParamVo) {
        // A null directory sends a null id. The record id is the MD5 of a random UUID, and the
        // value of the second entry in the upload params is sent along with the file name and
        // modify time.
        PhotoEngine.uploadQNPhoto(directory != null ? directory.getId() : null,
                LibMD5Utils.getMD5(UUID.randomUUID().toString()),
                fileInfo.getName(),
                aLiYunOssParamVo.getData().getParams().get(1).getValue(),
                fileInfo.getLastModifyTime(),
                new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject jsonObject, T t) {
                        // Counts a file only after the server has acknowledged its registration.
                        uploadCount += 1;
                        EventBus.getDefault().post(new PhotoUploadEvent(fileInfo));
                        // Once every file is counted, the batch finishes: the dialog closes,
                        // onComplete receives the full list, and a PhotoModifyEvent is posted.
                        if (uploadCount >= fileInfoList.size()) {
                            activity.showToast("上传成功");
                            activity.hideProgressDialog();
                            callBack.onComplete(fileInfoList);
                            EventBus.getDefault().post(new PhotoModifyEvent());
                        } else {
                            // With 1 of 3 files done, (1 / 3) * 100 = 33.33, which truncates to
                            // 33.
                            int progress = (int) ((double) uploadCount / fileInfoList.size() * 100d);
                            activity.updateProgressDialog("正在上传张照片" + progress + "%");
                            // Loops back to fetch upload parameters for
                            // fileInfoList.get(uploadCount).
                            getToken();
                        }
                    }

                    @Override
                    public void onError() {
                        if (!error && callBack != null) {
                            callBack.onError();
                            error = true;
                            activity.hideProgressDialog();
                            activity.showToast("请检查网络连接");
                        }
                    }
                });
    }

    /**
     * Allows 2 MiB per file, computed in long. Example: 5 files give 10485760.
     */
    private long getChooseFileSize() {
        return fileInfoList.size() * 2L * 1024 * 1024;
    }

}
