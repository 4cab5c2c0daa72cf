/*
 * Shows a swipeable pager of cloud album photos and lets the user download the current one, delete
 * it, or set it as the album cover. lunch packs the album, the photo list and the start index into
 * the intent, and initData reads them back and builds one PhotoViewFragment per photo, so
 * photoCloudList and the base fragments list share indexes. Click handlers act on the photo at the
 * base position and call PhotoEngine or GlideHelper. On success the delete and cover handlers post
 * EventBus events, so subscribers learn of those changes.
 */
package com.velvafen.backup.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhotoCloud;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.bean.eventbus.PhotoBackgroundEvent;
import com.velvafen.backup.bean.eventbus.PhotoDeleteEvent;
import com.velvafen.backup.connect.GlideHelper;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.utils.BitmapUtil;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.easypermissions.EasyPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PhotoViewCloudActivity extends PhotoViewBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Holds the photos in pager order. Each index matches the fragment at the same index, and a
     * delete removes from both lists together.
     */
    List<PhotoCloud> photoCloudList = new ArrayList<>();

    /**
     * The cast to Serializable throws ClassCastException if the caller's list class is not
     * Serializable; an ArrayList passes.
     */
    public static void lunch(Activity activity, PhotoDirectory photoDirectory, List<PhotoCloud> photoCloudList, int position) {
        Intent intent = new Intent();
        intent.putExtra(PHOTO_DIRECTORY, photoDirectory);
        intent.putExtra(POSITION, position);
        intent.putExtra(PHOTO, (Serializable) photoCloudList);
        intent.setClass(activity, PhotoViewCloudActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle("云相册");
        // Hides upload and send. The click handler below has no cases for them.
        upload.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        photoDirectory = (PhotoDirectory) getIntent().getSerializableExtra(PHOTO_DIRECTORY);
        // The extra comes back as a raw List, and the loop dereferences it directly, so lunch must
        // have supplied PHOTO.
        photoCloudList = (List) getIntent().getSerializableExtra(PHOTO);
        position = getIntent().getIntExtra(POSITION, 0);
        for (PhotoCloud photoCloud : photoCloudList) {
            // Each page loads the cloud path with a fixed style query appended, while
            // downloadImage fetches the bare cloud path.
            PhotoViewFragment fragment = PhotoViewFragment.lunch(photoCloud.getCloudPath() + "?x-oss-process=style/1080w");
            fragments.add(fragment);
        }
        adapter.notifyDataSetChanged();
        viewpager.setCurrentItem(position);
        // The counter starts at one: position 2 with five photos shows "3/5".
        setActionTitle(position + 1 + "/" + fragments.size());
    }

    @OnClick({R.id.download, R.id.send, R.id.delete, R.id.cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // The delete request is sent only from the confirm lambda. Cancelling leaves both
                // lists untouched.
                UIHelper.showTowButtonDialog(activity, "确定从云相册删除这张图片？", "取消", "确定", null, () -> {
                    showProgressDialog("删除中，请稍后");
                    // deletePhoto takes a list, so the current photo goes into a new one-element
                    // list. The local name shadows the field, hence this.photoCloudList below.
                    List<PhotoCloud> photoCloudList = new ArrayList<>();
                    photoCloudList.add(this.photoCloudList.get(position));
                    PhotoEngine.deletePhoto(photoCloudList, new HttpCallBack() {
                        @Override
                        public <T> void onSuccess(JSONObject response, T data) {
                            hideProgressDialog();
                            // The event carries the deleted photo's index, taken before either
                            // list changes.
                            EventBus.getDefault().post(new PhotoDeleteEvent(position));
                            PhotoViewCloudActivity.this.photoCloudList.remove(position);
                            // The model entry is already gone at this point. On the last page the
                            // viewer closes; otherwise the fragment at the same index is dropped
                            // so both lists stay aligned.
                            if (fragments.size() == 1) {
                                finish();
                            } else {
                                fragments.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError() {
                            hideProgressDialog();
                            showToast("删除失败，请检查网络");
                        }
                    });
                });
                break;
            case R.id.download:
                // Without storage permission the request goes out with code 0, and the download
                // then starts from onPermissionsGranted instead of here.
                if (!EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(this, "请开启手机储存权限！", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    downloadImage();
                }
                break;
            case R.id.cover:
                showProgressDialog("设置中...");
                // Captured now, so the callback records the id of the photo that was current when
                // the button was tapped.
                PhotoCloud photoCloud = photoCloudList.get(position);
                PhotoEngine.background(photoDirectory.getId(), photoCloud.getId(), new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject response, T data) {
                        // Updates the in-memory album first so this screen's photoDirectory
                        // matches the server, then sends subscribers the new cover id.
                        photoDirectory.setBgImageId(photoCloud.getId());
                        hideProgressDialog();
                        showToast("设置成功");
                        EventBus.getDefault().post(new PhotoBackgroundEvent(photoCloud.getId()));
                    }

                    @Override
                    public void onError() {
                        hideProgressDialog();
                        showToast("设置失败");
                    }
                });
                break;
        }
    }

    /**
     * Fetches the full bitmap from the bare cloud path, then saves it inside TaskExecutor. The
     * progress dialog is hidden on every outcome, and a null bitmap counts as a failed download.
     * When saveBitmap returns false, the toast still reports success but names a
     * download/<localCreateTime>.jpg path instead of the album.
     */
    private void downloadImage() {
        showProgressDialog("下载中，请稍等");
        PhotoCloud photoCloud = photoCloudList.get(position);
        GlideHelper.loadImageBack(photoCloud.getCloudPath(), bitmap -> {
            if (bitmap != null) {
                TaskExecutor.executeTask(activity, () -> {
                    boolean isSave = BitmapUtil.saveBitmap(bitmap, photoCloud);
                    hideProgressDialog();
                    showToast(isSave ? "图片成功保存到相册" : "下载成功，路径:download/" + photoCloud.getLocalCreateTime() + ".jpg");
                });
            } else {
                hideProgressDialog();
                showToast("下载失败");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This class issues only one permission request, so a grant always means the pending
        // download should start.
        downloadImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("请进入权限管理，打开手机储存权限");
    }
}
