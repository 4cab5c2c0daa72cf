/*
 * Lists the pictures of one local folder in a three-column staggered grid, lets the user pick
 * some, and uploads the picks to a cloud directory. The PhotoGroup and an optional PhotoDirectory
 * arrive as Serializable Intent extras set by lunch. The lists data and choose are handed by
 * reference to PhotoLocalAdapter, which edits choose and calls back notifyDataSetChanged. Upload
 * goes straight to photoDirectory when one was passed, otherwise through ChooseDirectoryActivity
 * and onActivityResult. A successful upload takes the sent pictures off the grid and makes
 * onDestroy post a PhotoDetailEvent.
 */
package com.velvafen.backup.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.FileInfo;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.bean.PhotoGroup;
import com.velvafen.backup.bean.eventbus.PhotoDetailEvent;
import com.velvafen.backup.connect.UploadPhoto;
import com.velvafen.backup.connect.UploadPhotoCallBack;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.RequestCode;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.ad.AdBannerUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoLocalActivity extends BaseActivity {

    private static final String PHOTO_GROUP = "photo_group";
    private static final String PHOTO_DIRECTORY = "photo_directory";
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.upload)
    Button upload;

    /**
     * Public so the adapters can read it when opening other screens; null means no upload target
     * is known yet.
     */
    public PhotoDirectory photoDirectory;
    private PhotoGroup photoGroup;
    protected List<FileInfo> data = new ArrayList<>();
    /**
     * Filled by the adapter with items taken from data, so data.removeAll(choose) after an upload
     * takes the uploaded pictures off the grid.
     */
    protected List<FileInfo> choose = new ArrayList<>();

    private PhotoLocalAdapter adapter;
    private UploadPhoto uploadPhoto;
    /**
     * Blocks a second upload while one is running; every callback outcome resets it.
     */
    private boolean uploading = false;
    /**
     * Set only after a completed upload and read in onDestroy.
     */
    protected boolean updateCloud = false;

    /**
     * Starts the screen with request code 0. photoDirectory may be null, which later sends the
     * user to pick a directory.
     */
    public static void lunch(Activity activity, PhotoGroup photoGroup, PhotoDirectory photoDirectory) {
        Intent intent = new Intent();
        intent.putExtra(PHOTO_GROUP, photoGroup);
        intent.putExtra(PHOTO_DIRECTORY, photoDirectory);
        intent.setClass(activity, PhotoLocalActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_photo_local;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);

        // photoGroup is used without a null check in the rest of initUI and initData, so the
        // caller must always supply it.
        photoGroup = (PhotoGroup) getIntent().getSerializableExtra(PHOTO_GROUP);
        photoDirectory = (PhotoDirectory) getIntent().getSerializableExtra(PHOTO_DIRECTORY);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PhotoLocalAdapter(this, photoGroup, data, choose, R.layout.item_photo_list);
        recyclerView.setAdapter(adapter);

        // One instance is created here and reused for every upload from this screen.
        uploadPhoto = new UploadPhoto(activity);
        setActionTitle(photoGroup.getFolderName());
    }

    @Override
    protected void initData() {
        List<FileInfo> image = photoGroup.getImage();
        // A null or empty image list leaves data empty, and updateEmptyState then shows the empty
        // view.
        if (image != null && image.size() > 0) {
            data.addAll(image);
            notifyDataSetChanged();
        }
        updateEmptyState();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.upload})
    public void onViewClicked() {
        // Checks run in a fixed order: an upload in progress first, then an empty selection, then
        // whether a target directory is known.
        if (uploading) {
            showToast("正在上传，请耐心等待");
        } else {
            if (choose.size() == 0) {
                showToast("请选择要上传的图片");
            } else {
                if (photoDirectory != null) {
                    uploadPhoto(photoDirectory);
                } else {
                    // With no known target, the user picks one and the upload resumes in
                    // onActivityResult.
                    ChooseDirectoryActivity.lunch(activity, null);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CHOOSE_DIRECTORY: result of ChooseDirectoryActivity
        if (requestCode == RequestCode.CHOOSE_DIRECTORY) {
            if (resultCode == RESULT_OK) {
                // Here data is the Intent parameter, which shadows the data list field; the picked
                // directory comes under the "directory" key.
                PhotoDirectory result = (PhotoDirectory) data.getSerializableExtra("directory");
                uploadPhoto(result);
            }
        }
    }

    /**
     * The parameter shadows the field, and the upload goes to the directory passed in. A directory
     * picked through ChooseDirectoryActivity is not stored in the field, so the next upload asks
     * again.
     */
    private void uploadPhoto(PhotoDirectory photoDirectory) {
        uploading = true;
        uploadPhoto.upload(choose, photoDirectory, new UploadPhotoCallBack() {
            @Override
            public void onComplete(List<FileInfo> fromUrl) {
                // Removal must come before choose.clear(); in the other order nothing would be
                // taken off the grid.
                data.removeAll(choose);
                choose.clear();
                uploading = false;
                updateCloud = true;
                notifyDataSetChanged();
                updateEmptyState();
                // Closes the screen once the last picture of the folder has been uploaded.
                if (data.size() == 0) {
                    finish();
                }
            }

            @Override
            public void onSpaceError() {
                // On failure choose is left as it was, so the same pictures stay picked for
                // another try.
                uploading = false;
            }

            @Override
            public void onError() {
                uploading = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The event is posted before super.onDestroy, and only if at least one upload completed.
        if (updateCloud) {
            EventBus.getDefault().post(new PhotoDetailEvent());
        }
        super.onDestroy();
    }

    public void updateEmptyState() {
        // Guards the case where emptyView is not bound.
        if (emptyView != null) {
            if (data != null && data.size() > 0) {
                emptyView.goneEmptyView();
            } else {
                emptyView.showEmptyView();
            }
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // The button label carries the pick count, e.g. three picks show the base label followed
        // by "（3)".
        upload.setText(choose.size() == 0 ? "上传到云端" : "上传到云端（" + choose.size() + ")");
    }

}
