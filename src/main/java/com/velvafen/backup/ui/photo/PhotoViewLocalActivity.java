/*
 * Previews local photos in a pager and either uploads the current one to a cloud album or shares
 * it. lunch passes a title, an optional target album, the FileInfo list and the start index.
 * initData turns each file path into a PhotoViewFragment, so photoList and fragments share
 * indexes. Upload goes straight to the given album, or first through ChooseDirectoryActivity when
 * none was given, and onActivityResult then resumes it. The uploading flag allows one upload at a
 * time, and a finished upload removes that photo's page.
 */
package com.velvafen.backup.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.FileInfo;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.connect.UploadPhoto;
import com.velvafen.backup.connect.UploadPhotoCallBack;
import com.velvafen.backup.utils.RequestCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewLocalActivity extends PhotoViewBaseActivity {

    public static String NAME = "name";
    /**
     * This private key hides the base class constant of the same name. lunch and initUI both use
     * this one, so they stay matched.
     */
    private static final String PHOTO_DIRECTORY = "photo_directory";
    private List<FileInfo> photoList = new ArrayList<>();
    /**
     * Null when launched without an album; each upload then asks the user to pick one.
     */
    private PhotoDirectory photoDirectory;
    private UploadPhoto uploadPhoto;
    /**
     * Set when an upload starts and cleared in every callback, whether the upload completes, runs
     * out of space or fails.
     */
    private boolean uploading = false;

    public static void lunch(Activity activity, PhotoDirectory photoDirectory, String name, List<FileInfo> photoList, int position) {
        Intent intent = new Intent();
        intent.putExtra(NAME, name);
        intent.putExtra(PHOTO_DIRECTORY, photoDirectory);
        intent.putExtra(POSITION, position);
        intent.putExtra(PHOTO, (Serializable) photoList);
        intent.setClass(activity, PhotoViewLocalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle(getIntent().getStringExtra(NAME));
        photoDirectory = (PhotoDirectory) getIntent().getSerializableExtra(PHOTO_DIRECTORY);
        // Only upload and send act on this screen, so download, delete and cover are hidden.
        download.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        cover.setVisibility(View.GONE);
        uploadPhoto = new UploadPhoto(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        photoList = (List) getIntent().getSerializableExtra(PHOTO);
        for (FileInfo photo : photoList) {
            // Each page loads the local file path as is, with no query suffix.
            PhotoViewFragment fragment = PhotoViewFragment.lunch(photo.getPath());
            fragments.add(fragment);
        }
        adapter.notifyDataSetChanged();
        viewpager.setCurrentItem(position);
        setActionTitle(position + 1 + "/" + fragments.size());
    }

    @OnClick({R.id.upload, R.id.download, R.id.send, R.id.delete})
    public void onViewClicked(View view) {
        // Only upload and send have cases; the other bound ids fall through with no action.
        switch (view.getId()) {
            case R.id.upload:
                // A tap while an upload runs only shows a toast, so this screen starts no second
                // upload.
                if (uploading) {
                    showToast("正在上传，请耐心等待");
                } else {
                    if (photoDirectory != null) {
                        uploadPhoto(photoDirectory);
                    } else {
                        // onActivityResult only acts on request code CHOOSE_DIRECTORY with RESULT_OK, and
                        // reads the "directory" extra.
                        ChooseDirectoryActivity.lunch(activity, null);
                    }
                }
                break;
            case R.id.send:
                share(photoList.get(position));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only on RESULT_OK. The chosen album is used for this upload only and is not
        // stored in the photoDirectory field.
        if (requestCode == RequestCode.CHOOSE_DIRECTORY && resultCode == RESULT_OK) {
            PhotoDirectory photoDirectory = (PhotoDirectory) data.getSerializableExtra("directory");
            uploadPhoto(photoDirectory);
        }
    }

    private void uploadPhoto(PhotoDirectory photoDirectory) {
        uploading = true;
        // Captured before the upload, so onComplete finds the photo again with indexOf rather than
        // relying on the live position.
        FileInfo photo = photoList.get(position);
        uploadPhoto.upload(photo, photoDirectory, new UploadPhotoCallBack() {
            @Override
            public void onComplete(List<FileInfo> complete) {
                uploading = false;
                // Uploading the last remaining page closes the viewer; otherwise the uploaded
                // photo's page is dropped, wherever the user has swiped to since.
                if (fragments.size() == 1) {
                    finish();
                } else {
                    int index = photoList.indexOf(photo);
                    photoList.remove(index);
                    fragments.remove(index);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSpaceError() {
                // Space and general errors only reset the flag: the page stays, and the user can
                // retry.
                uploading = false;
            }

            @Override
            public void onError() {
                uploading = false;
            }
        });
    }
}
